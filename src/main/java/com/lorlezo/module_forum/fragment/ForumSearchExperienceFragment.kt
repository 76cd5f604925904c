/*
 * Lets a user search forum experience posts by keyword and browse the results in a pull-to-refresh
 * list. Both the keyboard submit and the search button only call smart_refresh.autoRefresh. The
 * refresh listener then saves the trimmed query in mSearchedKeyWords and asks mPresenter for the
 * first page, while load-more asks for the next page with that saved keyword. Results arrive
 * through showData, which replaces the list, and showMoreData, which appends to it. Tapping an
 * item records its position in clickMark, which EventBus messages later use to bump that row's
 * comment count; other messages force a fresh search.
 */
package com.lorlezo.module_forum.fragment

import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.EditText

import androidx.appcompat.widget.SearchView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.adapter.ExperienceItemAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.ExperienceBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.presenter.ForumSearchPresenter
import com.lorlezo.module_my.contract.ForumSearchContract
import com.wind.me.xskinloader.SkinManager

import kotlinx.android.synthetic.main.fragment_ex_search.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Description : 论坛模块
 */
class ForumSearchExperienceFragment : BasePresenterFragment<String, ForumSearchContract.View, ForumSearchContract.Presenter>(), ForumSearchContract.View {

    var mPresenter = ForumSearchPresenter()

    private val mExperienceItemAdapter: ExperienceItemAdapter by lazy { ExperienceItemAdapter() }
    private var clickMark: Int = 0 //记录点击的item
    /**
     * Holds the keyword of the last refresh that passed the non-empty check and stays empty until
     * one does, so editing the box without refreshing doesn't change which keyword later pages
     * use.
     */
    private var mSearchedKeyWords: String = ""

    override fun getPresenter(): IPresenter<ForumSearchContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_ex_search
    }

    override fun initView() {
        super.initView()
        ll_ex_s_bar.topNewMarginStatusBarHeight()
        // Reaches into the SearchView's inner text field through the appcompat id search_src_text
        // to style it; if the field is not found, all styling is skipped but the list is still set
        // up.
        val searchView = search_view?.findViewById<EditText>(R.id.search_src_text)
        if (searchView != null) {
            //去掉下划线
            searchView.background = null
            searchView.hint = "输入关键词搜索经验"
            searchView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            searchView.isFocusable = true
            searchView.isFocusableInTouchMode = true
            searchView.requestFocus()
            SkinManager.get().setTextViewColor(searchView, R.color.black_333333)
            if (NightModeUtil.isNightMode()) {
                searchView.setHintTextColor(mActivity.resources.getColor(R.color.color_666666))
            } else {
                searchView.setHintTextColor(mActivity.resources.getColor(R.color.color_999999))
            }
            // After clearETFocusable has taken focus away, a tap makes the field focusable again
            // and opens the soft keyboard explicitly.
            searchView.clickWithTrigger {
                searchView.isFocusable = true
                searchView.isFocusableInTouchMode = true
                KeyboardUtils.showSoftInput(searchView)
            }
        }
        initRecyclerView()

    }

    private fun initRecyclerView() {
        recycler_view
            .linear()
            .adapter(mExperienceItemAdapter)
    }


    override fun initData() {
        super.initData()
        addListener()
    }

    private fun addListener() {
        search_view.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                clearETFocusable()
                // Empty means blank after trimming, so a query of only spaces is rejected;
                // returning false leaves the SearchView's default submit handling in place.
                if (getKeyWords().isEmpty()) {
                    ToastUtils.showShort("请输入要搜索的内容")
                } else {
                    KeyboardUtils.hideSoftInput(mActivity)
                    smart_refresh.autoRefresh()
                }
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                return false
            }

        })

        // Pull-to-refresh and autoRefresh both land here, so the empty check is repeated;
        // finishRefresh is needed in that case because no presenter call is made to end the
        // refresh.
        smart_refresh.setOnRefreshListener {
            if (getKeyWords().isEmpty()) {
                ToastUtils.showShort("请输入内容进行搜索")
                smart_refresh.finishRefresh()
            } else {
                mSearchedKeyWords = getKeyWords()
                mPresenter.getExperienceList(false, mSearchedKeyWords)
            }
        }
        smart_refresh.setOnLoadMoreListener {
            // The next page uses the keyword of the last refresh, not whatever is currently typed.
            mPresenter.getExperienceList(true, mSearchedKeyWords)
        }
        iv_ex_s_back.clickWithTrigger {
            mActivity.finish()
        }
        rl_ex_s_search.clickWithTrigger {
            clearETFocusable()
            if (getKeyWords().isEmpty()) {
                ToastUtils.showShort("请输入要搜索的内容")
            } else {
                KeyboardUtils.hideSoftInput(mActivity)
                smart_refresh.autoRefresh()
            }
        }

        // clickMark is saved before the login check, so it follows the last tapped row even when
        // no detail screen opens; the size and null check guards against a position that no longer
        // exists after a newer search replaced the data.
        mExperienceItemAdapter.setOnItemClickListener { adapter, view, position ->

            clickMark = position
            clearETFocusable()
            if (UserUtils.isLogin()) {
                if ((mExperienceItemAdapter.data.size > position) && (mExperienceItemAdapter.data[position] != null)) {
                    val obj = mExperienceItemAdapter.data[position]
                    ARouter.getInstance().build("/module_forum/ExperienceItemDetailsActivity")
                        .withString("app_id", mPresenter.appId)
                        .withString("app_type", mPresenter.appType)
                        .withString("experience_id", obj.id)
                        .navigation(mActivity)
                }
            }
        }
    }

    /**
     * Starts a new result set: it scrolls to the top and re-enables load-more, because
     * showMoreData may have switched it off when the previous search ran out of pages.
     */
    override fun showData(list: MutableList<ExperienceBean>) {
        recycler_view.scrollToPosition(0)
        smart_refresh?.finishRefresh()
        smart_refresh?.setEnableLoadMore(true)
        mExperienceItemAdapter.setNewData(list)
        // The empty view is inflated only on the first call; later calls keep the one already
        // attached, and the adapter shows it whenever the list is empty.
        if (mExperienceItemAdapter.emptyViewCount <= 0) {
            val view = LayoutInflater.from(mActivity).inflate(R.layout.empty_ex_search_adapter, null)
            mExperienceItemAdapter.setEmptyView(view)
        }

    }

    /**
     * Appends a page; when isHaveMore is false, load-more stays disabled until the next showData.
     */
    override fun showMoreData(list: MutableList<ExperienceBean>, isHaveMore: Boolean) {
        smart_refresh?.finishLoadMore()
        smart_refresh?.setEnableLoadMore(isHaveMore)
        mExperienceItemAdapter?.addData(list)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAddExperienceComment(message: String?) {
        when (message) {
           "comment_experience_add"->{
               //当评论状态其发生改变时，修改此条目对应的数量
               if (mExperienceItemAdapter != null) {
                   if ((mExperienceItemAdapter.data.size > clickMark) && (mExperienceItemAdapter.data[clickMark] != null)) {
                       val obj = mExperienceItemAdapter.data[clickMark]
                       // comment_count is held as text, so it is parsed, incremented and turned
                       // back into text; for example "7" becomes "8". setData then redraws only
                       // that row.
                       obj?.comment_count = (obj!!.comment_count.toInt() + 1).toString() + ""
                       mExperienceItemAdapter?.setData(clickMark, mExperienceItemAdapter.data[clickMark])
                   }
               }
           }
            "0","1"-> {
                // Messages "0" and "1" both start a new refresh, which reruns the search with the
                // box's current text or shows the empty-input toast.
                smart_refresh?.autoRefresh(100,250,1f,false)
            }
        }
    }

    private fun getKeyWords(): String {
       return search_view.query.toString().trim()
    }

    private fun clearETFocusable() {
        search_view.clearFocus()
    }

}
