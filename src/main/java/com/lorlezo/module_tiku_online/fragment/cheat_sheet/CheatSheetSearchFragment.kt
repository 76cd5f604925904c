/*
 * A keyword search screen over cheat-sheet questions, with a result list in a pull-to-refresh
 * layout. Submitting the SearchView or tapping the search button starts an auto-refresh of
 * refreshLayout, and its refresh listener sends the trimmed query to the presenter. Results come
 * back through showSearchResult, which replaces the list and sets the highlight words, and through
 * loadMoreSuccess, which appends later pages. Tapping a result routes to the question activity.
 * The route passes the presenter's sheet and app ids, this fragment's arguments and the tapped
 * item's chapter and question ids.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import android.content.res.Configuration
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.tiku.CSQuestionBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.cheat_sheet.CheatSheetSearchAdapter
import com.lorlezo.module_tiku_online.contract.cheat_sheet.CheatSheetSearchContract
import com.lorlezo.module_tiku_online.presenter.cheat_sheet.CheatSheetSearchPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_english_search.*

class CheatSheetSearchFragment : BasePresenterFragment<String, CheatSheetSearchContract.View, CheatSheetSearchContract.Presenter>(), CheatSheetSearchContract.View {

    // One presenter instance is both handed to the base class through getPresenter and called
    // directly here for refreshData, loadMoreData and the sheetId, appId and appType values.
    private var mPresenter = CheatSheetSearchPresenter()
    override fun getPresenter(): CheatSheetSearchPresenter {
        return mPresenter
    }

    private val mAdapter: CheatSheetSearchAdapter by lazy {
        CheatSheetSearchAdapter()
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_english_search
    }

    override fun initView() {
        super.initView()
        // Pushes the title bar below the status bar by adding its height as a top margin.
        view!!.findViewById<LinearLayout>(R.id.ll_title_bar).topNewMarginStatusBarHeight()
        // Looks up the SearchView's inner EditText by the appcompat search_src_text id; when it is
        // not found, all the styling below is skipped.
        var search_src_text = view!!.findViewById<SearchView>(R.id.search_view)?.findViewById<EditText>(R.id.search_src_text)
        if (search_src_text != null) {
            search_src_text.background = null
            search_src_text.hint = "输入关键词在全文中搜索"
            search_src_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            search_src_text.isFocusable = true
            search_src_text.isFocusableInTouchMode = true
            search_src_text.requestFocus()
            // Text colour goes through SkinManager so the field follows skin changes, while the
            // hint colour is picked once here from the night-mode flag.
            var skinManager = SkinManager.get()
            skinManager.setTextViewColor(search_src_text, R.color.black_333333)
            if (NightModeUtil.isNightMode()) {
                search_src_text.setHintTextColor(mActivity.resources.getColor(R.color.color_666666))
            } else {
                search_src_text.setHintTextColor(mActivity.resources.getColor(R.color.color_999999))
            }
            // A search clears the SearchView's focus, so tapping the field again restores
            // focusability and reopens the soft keyboard.
            search_src_text.clickWithTrigger {
                search_src_text.isFocusable = true
                search_src_text.isFocusableInTouchMode = true
                KeyboardUtils.showSoftInput(search_src_text)
            }
        }
        recycler_result.linear().adapter(mAdapter)
        addListener()
    }

    private fun addListener() {
        search_view.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves the SearchView's default submit handling in place after this
            // listener runs.
            override fun onQueryTextSubmit(p0: String?): Boolean {
                clearETFocusable()
                if (getKeyWords().isEmpty()) {
                    ToastUtils.showShort("请输入要搜索的内容")
                } else {
                    // autoRefresh fires the refresh listener below, so every search, typed or
                    // pulled, ends up in searchNewStr.
                    refreshLayout.autoRefresh()
                }
                return false
            }

            override fun onQueryTextChange(p0: String?): Boolean {
                return false
            }

        })
        // The query is read again at refresh time, so a pull-to-refresh reruns whatever is
        // currently in the box.
        refreshLayout.setOnRefreshListener {
            searchNewStr(getKeyWords())
        }
        refreshLayout.setOnLoadMoreListener {
            mPresenter.loadMoreData();
        }
        // The size check ignores a tap whose position no longer exists after the data was
        // replaced.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            if (mAdapter.data.size > position) {
                val bean = mAdapter.data[position] as CSQuestionBean
                clearETFocusable()
                // Resets the shared chapter list to empty before the question screen opens.
                QuestionConstants.setCSChapter(arrayListOf())
                ARouter.getInstance().build("/online/CheatSheetQuestionActivity")
                        .withString("sheet_id", mPresenter.sheetId)
                        .withString("sheet_type", arguments?.getString("sheet_type"))
                        .withString("title", bean.chapter_title)
                        .withString("chapter_id", bean.chapter_id)
                        .withString("chapter_parent_id", bean.chapter_parent_id)
                        .withString("app_id", mPresenter.appId)
                        .withString("app_type", mPresenter.appType)
                        .withString("sheet_name", arguments?.getString("sheet_name"))
                        .withString("sheet_img",  arguments?.getString("sheet_img"))
                        .withString("share_url",  arguments?.getString("share_url"))
                        .withString("real_tab_key", arguments?.getString("real_tab_key"))
                        .withString("real_tab_type", arguments?.getString("real_tab_type"))
                        .withString("question_id", bean.question_id)
                        .withBoolean("is_next_chapter", false)
                        .navigation(mActivity)
            }
        }
        iv_e_s_back.clickWithTrigger {
            mActivity.finish()
        }
        // Same path as a keyboard submit: drop focus, then either warn about an empty query or
        // start the refresh.
        rl_search.clickWithTrigger {
            clearETFocusable()
            if (getKeyWords().isEmpty()) {
                ToastUtils.showShort("请输入要搜索的内容")
            } else {
                refreshLayout.autoRefresh()
            }
        }
    }

    override fun showSearchResult(mList: List<CSQuestionBean>, keywords: String, isHaveMore: Boolean) {
        // The empty view is attached only once a first result arrives, so it never shows before
        // any search has run.
        if (!mAdapter.hasEmptyView()) {
            val emptyView = LayoutInflater.from(mActivity).inflate(R.layout.empty_cheat_sheet_search_adapter, null)
            mAdapter.setEmptyView(emptyView)
        }
        refreshLayout.finishRefresh()
        // When there are no more pages, the footer is switched to its no-more-data state so that
        // load-more stops firing.
        if (!isHaveMore) {
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
        // split the keywords on spaces so each word can be highlighted separately
        val ss = keywords.split(" ").toTypedArray()
        val list2 = mutableListOf<String>()
        // Empty pieces from repeated spaces are dropped; for example "a  b" splits to "a", "", "b"
        // and keeps only "a" and "b".
        for (i in ss.indices) {
            if (ss[i].isNotEmpty()) {
                list2.add(ss[i])
            }
        }
        mAdapter.setSearchContent(list2)
        mAdapter.setNewInstance(mList as MutableList<CSQuestionBean>)

    }

    // A later page only appends; the footer is closed normally, or closed as finished when
    // isHaveMore is false.
    override fun loadMoreSuccess(mList: MutableList<CSQuestionBean>, isHaveMore: Boolean) {
        if (!isHaveMore) {
            refreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            refreshLayout.finishLoadMore()
        }
        mAdapter.addData(mList)
    }

    private fun searchNewStr(str: String?) {
        // A pull gesture can start a refresh with an empty box; finishRefresh is needed here or
        // the refresh header would keep spinning.
        if (str == null || str.isEmpty()) {
            ToastUtils.showShort("请输入内容进行搜索")
            refreshLayout.finishRefresh()
        } else {
            mPresenter.refreshData(str)
        }
    }

    private fun getKeyWords(): String {
        // Trimming makes a query of only spaces count as empty; for example "  word " becomes
        // "word".
        val query = search_view.query
        return query.trim().toString()
    }

    private fun clearETFocusable() {
        // Clearing the SearchView's focus also hides the soft keyboard before results load or
        // navigation starts.
        search_view.clearFocus()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The status bar height can differ after rotation, so the title bar margin is applied
        // again.
        view!!.findViewById<LinearLayout>(R.id.ll_title_bar).topNewMarginStatusBarHeight()
    }
}
