/*
 * Searches English words. A submit from the keyboard, or a tap on rl_search, triggers the refresh
 * layout's autoRefresh. Its refresh listener sends the trimmed query to the presenter, which
 * answers through showSearchResult to replace the list or loadMoreSuccess to append to it. Tapping
 * a result hands its EnWordBean to the presenter's getQuestionById. The refresh and load-more
 * indicators are closed only in those two callbacks, or in searchNewStr when the query is empty.
 */
package com.lorlezo.module_tiku_online.fragment.english

import android.content.res.Configuration
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.online.EnWordBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.english.EnglishSearchAdapter
import com.lorlezo.module_tiku_online.contract.english.EnglishSearchContract
import com.lorlezo.module_tiku_online.presenter.english.EnglishSearchPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wind.me.xskinloader.SkinManager

/**
 *
 * Description:单词搜索
 */

class EnglishSearchFragment : BasePresenterFragment<String, EnglishSearchContract.View, EnglishSearchContract.Presenter>(), EnglishSearchContract.View {

    /**
     * Created lazily, the first time initView attaches it to the RecyclerView.
     */
    private val mAdapter: EnglishSearchAdapter by lazy { EnglishSearchAdapter(R.layout.item_english_search_result) }
    private var mPresenter = EnglishSearchPresenter()

    override fun getPresenter(): EnglishSearchPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int = R.layout.fragment_english_search

    override fun initView() {
        super.initView()
        requireView().findViewById<LinearLayout>(R.id.ll_title_bar).topNewMarginStatusBarHeight()
        // Reaches into the SearchView's inner EditText (search_src_text) to restyle it. The ?.
        // chain skips all styling if either view is missing.
        requireView().findViewById<SearchView>(R.id.search_view)?.findViewById<EditText>(R.id.search_src_text)?.apply {
            this.background = null
            this.hint = "输入英文进行搜索"
            this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            this.isFocusable = true
            this.isFocusableInTouchMode = true
            this.requestFocus()
            SkinManager.get().setTextViewColor(this, R.color.black_333333)
            // The hint colour comes from plain resources rather than SkinManager and is chosen
            // once here. A later night-mode change does not update it.
            if (NightModeUtil.isNightMode()) {
                this.setHintTextColor(mActivity.resources.getColor(R.color.color_666666))
            } else {
                this.setHintTextColor(mActivity.resources.getColor(R.color.color_999999))
            }
            // Tapping the field makes it focusable again and opens the soft keyboard.
            clickWithTrigger {
                this.isFocusable = true
                this.isFocusableInTouchMode = true
                KeyboardUtils.showSoftInput(this)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_result).apply {
            this.linear().adapter(mAdapter)
        }
        addListener()
    }

    private fun addListener() {
        requireView().findViewById<SearchView>(R.id.search_view).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves SearchView's default submit handling in place. A query that
            // is empty after trimming shows a toast instead of searching.
            override fun onQueryTextSubmit(query: String): Boolean {
                clearETFocusable()
                if (getKeyWords().isEmpty()) {
                    ToastUtils.showShort("请输入要搜索的内容")
                } else {
                    KeyboardUtils.hideSoftInput(mActivity)
                    // Does not search directly. autoRefresh shows the refresh header and fires the
                    // refresh listener below, which runs the search.
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
                }
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                return false
            }
        })
        // Reads the query again on every refresh, so a pull-to-refresh re-runs the current search.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            searchNewStr(getKeyWords())
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            mPresenter.loadMoreData()
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (mAdapter.data.size > position) {
                val data = mAdapter.data[position]
                clearETFocusable()
                mPresenter.getQuestionById(data)
            }
        }
        requireView().findViewById<ImageView>(R.id.iv_e_s_back).clickWithTrigger {
            mActivity.finish()
        }
        // The same path as a keyboard submit: validate the query, hide the keyboard, start a
        // refresh.
        requireView().findViewById<RelativeLayout>(R.id.rl_search).clickWithTrigger {
            clearETFocusable()
            if (getKeyWords().isEmpty()) {
                ToastUtils.showShort("请输入要搜索的内容")
            } else {
                KeyboardUtils.hideSoftInput(mActivity)
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
            }
        }

    }

    override fun showSearchResult(mList: MutableList<EnWordBean>, keywords: String, isHaveMore: Boolean) {
        // The empty view is attached on the first result only, so no empty placeholder appears
        // before the first search.
        if (!mAdapter.hasEmptyView()) {
            mAdapter.setEmptyView(LayoutInflater.from(mActivity).inflate(R.layout.empty_english_search_adapter, null))
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        if (!isHaveMore) {
            // Marks the footer as having no more data, so further load-more calls stop.
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
        }
        // For example, "red  apple" splits into ["red", "", "apple"]. The loop drops the blank
        // entry, leaving ["red", "apple"] as the highlight terms. These are set before
        // setNewInstance so the new rows bind with them.
        val keys = keywords.split(" ").toTypedArray()
        val list = arrayListOf<String>()
        keys.forEach {
            if (it.isNotEmpty()) {
                list.add(it)
            }
        }
        mAdapter.setSearchContent(list)
        mAdapter.setNewInstance(mList)
    }

    override fun loadMoreSuccess(mList: MutableList<EnWordBean>, isHaveMore: Boolean) {
        // Closes the load-more footer either way, as finished or as having no more data, then
        // appends the new page to the existing rows.
        if (!isHaveMore) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        }
        mAdapter.addData(mList)
    }

    private fun searchNewStr(str: String) {
        // Closes the refresh header opened by autoRefresh or by a pull, which would otherwise keep
        // spinning when no request is made.
        if (str.isEmpty()) {
            ToastUtils.showShort("请输入内容进行搜索")
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        } else {
            mPresenter.refreshData(str)
        }
    }

    private fun getKeyWords(): String {
        val query = requireView().findViewById<SearchView>(R.id.search_view).query
        // Trimming means a query of only spaces counts as empty.
        return query.trim().toString()
    }

    private fun clearETFocusable() {
        // Drops focus from the search field, which is how the submit and item-click paths release
        // it.
        requireView().findViewById<SearchView>(R.id.search_view).clearFocus()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        requireView().findViewById<LinearLayout>(R.id.ll_title_bar).topNewMarginStatusBarHeight()
    }
}
