/*
 * Runs a search over circle comments inside an activity-scoped ForumSearchViewModel that holds the
 * query text, the search trigger, history, hot terms, child tabs and configId. A submit from the
 * keyboard, the search button, a hot item or a history tag saves the trimmed query to history and
 * posts it to `search`. The `search` observer then asks the presenter for the first page of the
 * currently selected child tab. Results come back through showRefreshData and showMoreData, which
 * swap the history panel for the result list. Changing the tab re-runs the current query without
 * touching history, and load-more reuses the same configId and tab id.
 */
package com.lorlezo.module_forum.fragment

import android.content.res.Configuration
import android.view.Gravity
import android.view.View

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.lib_model.bean.forum.ForumChildTabBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.adapter.AdapterCircleSearchHot
import com.lorlezo.module_forum.adapter.AdapterForumSearchComment
import com.lorlezo.module_forum.contract.CircleSearchCommentContract
import com.lorlezo.module_forum.presenter.CircleSearchCommentPresenter
import com.lorlezo.module_forum.viewmodel.ForumSearchViewModel
import com.lorlezo.module_forum.widget.PopForumAllTab
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import kotlinx.android.synthetic.main.fragment_circle_search_child.*
import kotlinx.android.synthetic.main.item_circle_search_history_tag.view.*

class CircleSearchCommentFragment : RealVisibleHintBaseFragment<String, CircleSearchCommentContract.View, CircleSearchCommentContract.Presenter>()
        , CircleSearchCommentContract.View {

    // Returned from getPresenter for the base class to bind, and read for currentCategoryId when
    // choosing which tab to select.
    private var mPresenter = CircleSearchCommentPresenter()

    // Scoped to the hosting activity, so other fragments of that activity share these LiveData
    // values. The first access needs mActivity to be non-null or the `!!` throws.
    private val mForumSearchViewModel by lazy {
        ViewModelProvider(mActivity!!).get(ForumSearchViewModel::class.java)
    }
    private val mAdapter by lazy {
        AdapterForumSearchComment()
    }

    override fun initLayoutId() = R.layout.fragment_circle_search_child

    override fun getPresenter(): IPresenter<CircleSearchCommentContract.View> = mPresenter

    override fun initView() {
        srl_c_s_c.setOnLoadMoreListener {
            // Takes the id of the tab at the strip's current index; a missing list or an
            // out-of-range index yields null, which emptyWithDefault maps to "0".
            val childTabId = mForumSearchViewModel.childTab.value?.getOrNull(slt_c_s_c.currentTab)?.id.emptyWithDefault("0")
            mPresenter.loadMoreCircleSearchList(mForumSearchViewModel.configId, childTabId)
        }
        // The popup gets the latest tab list and the current tab id on every click, because it is
        // created only once in showForumTabs.
        iv_c_s_c_tab_more.clickWithTrigger {
            val childTabId = mForumSearchViewModel.childTab.value?.getOrNull(slt_c_s_c.currentTab)?.id.emptyWithDefault("0")
            tabPop?.tabs = mForumSearchViewModel.childTab.value ?: arrayListOf()
            tabPop?.setCurrentTabId(childTabId)
            tabPop?.showPopupWindow(ll_c_s_c_search)
        }
        sv_c_s_c.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                sv_c_s_c.clearFocus()
                searchContent(query)
                // Returning false lets SearchView go on with its default submit handling after the
                // search has started.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Mirrors typing into the shared view model; the observer in initData writes the
                // text back and shows history again when the text is blank.
                mForumSearchViewModel.queryTextChange.postValue(newText)
                return false
            }

        })
        rl_c_s_c_search.clickWithTrigger {
            sv_c_s_c.clearFocus()
            searchContent(sv_c_s_c.query.toString())
        }
        iv_c_s_c_history_clear.clickWithTrigger {
            TiKuOnLineHelper.clearCircleSearchHistory(mForumSearchViewModel.configId)
            mForumSearchViewModel.searchHistory.postValue(TiKuOnLineHelper.getCircleSearchHistory(mForumSearchViewModel.configId))
            // An empty list hides both history views immediately, without waiting for the posted
            // LiveData value.
            changeHistoryData(arrayListOf())
        }

        slt_c_s_c.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // isTagChange = true fetches the current text for the newly selected tab without
                // adding it to history again.
                searchContent(sv_c_s_c.query.toString(), true)
            }

            override fun onTabReselect(position: Int) {

            }

        })

        rv_c_s_c.linear().adapter(mAdapter.apply {
            setOnItemClickListener { adapter, view, position ->
                if(!UserUtils.isLogin()){
                    return@setOnItemClickListener
                }
                ARouter.getInstance().build("/module_forum/ForumItemDetailsActivity")
                        .withString("circle_id", (adapter.getItem(position) as ForumCommentBean).circle_id)
                        .navigation(mActivity)

            }
        })
        val adapter = AdapterCircleSearchHot()
        rv_c_s_c_hot.linear().adapter(adapter.apply {
            setOnItemClickListener { _, _, position ->
                val item = data.getOrNull(position)?.title
                if (item != null) {
                    // submit = true fires onQueryTextSubmit, so a hot item goes through
                    // searchContent like typed text.
                    sv_c_s_c.setQuery(item, true)
                    sv_c_s_c.clearFocus()
                }
            }
        })
    }


    override fun initData() {
        super.initData()
        mForumSearchViewModel.queryTextChange.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            // setQuery with submit = false only syncs the text and does not start a search.
            sv_c_s_c.setQuery(it, false)
            if (it == null || it.trim().isEmpty()) {
                ll_c_s_c_content.gone()
                nsv_c_s_c_history.visible()
            }
        })
        mForumSearchViewModel.search.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            sv_c_s_c.setQuery(it, false)
            val childTabId = mForumSearchViewModel.childTab.value?.getOrNull(slt_c_s_c.currentTab)?.id.emptyWithDefault("0")
            // Every value posted to `search` starts a fresh first-page load for the selected tab.
            mPresenter.getCircleSearchList(mForumSearchViewModel.configId, childTabId, it)
        })
        mForumSearchViewModel.searchHistory.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            changeHistoryData(it)
        })
        mForumSearchViewModel.childTab.observe(viewLifecycleOwner, androidx.lifecycle.Observer { list ->
            var index = 0
            for (bean in list) {
                // Selects the tab whose id equals the presenter's currentCategoryId, otherwise
                // index 0; for ids ["3","7"] and currentCategoryId "7", index is 1.
                if (bean.id == mPresenter.currentCategoryId) {
                    index = list.indexOf(bean)
                    break
                }
            }
            showForumTabs(list, index)
        })
        // Renders the current view-model values at once, so tabs, history and hot terms appear
        // when the view is built.
        showForumTabs(mForumSearchViewModel.childTab.value, 0)
        changeHistoryData(mForumSearchViewModel.searchHistory.value)
        // Hot terms are read once here and not observed, so later changes to searchHot are not
        // shown.
        val hot = mForumSearchViewModel.searchHot.value
        if (hot == null || hot.isEmpty()) {
            tv_c_s_c_hot.gone()
            rv_c_s_c_hot.gone()
        } else {
            (rv_c_s_c_hot.adapter as? AdapterCircleSearchHot)?.setNewData(hot)
            tv_c_s_c_hot.visible()
            rv_c_s_c_hot.visible()
        }
    }


    override fun refreshForumTabs(childTab: List<ForumChildTabBean>?, tabIndex: Int) {
        // Tabs are drawn only through the childTab observer, which re-selects the tab matching
        // currentCategoryId.
        mForumSearchViewModel.childTab.postValue(childTab)
    }

    private var tabPop: PopForumAllTab? = null

    override fun showForumTabs(childTab: List<ForumChildTabBean>?, tabIndex: Int) {
        // A null or empty tab list hides the whole tab row.
        if (childTab == null || childTab.isEmpty()) {
            rl_c_s_c_tab.gone()
        } else {
            val tabs = arrayListOf<String>()
            childTab.forEach {
                // A null title becomes an empty string, so tabs keeps the same count and order as
                // childTab.
                tabs.add(it.title ?: "")
            }
            // The popup is built only on the first non-empty tab list, so its listeners are
            // attached once.
            if (tabPop == null) {
                tabPop = PopForumAllTab(mActivity, childTab).apply {
                    popupGravity = Gravity.BOTTOM
                    setAlignBackground(true)
                    setTabChangeLis { tabs, s ->
                        mPresenter.changeTabForPop(mForumSearchViewModel.configId, s, tabs)
                    }
                    setTabClickLis { postion, s ->
                        slt_c_s_c.currentTab = postion
                        sv_c_s_c.clearFocus()
                        searchContent(sv_c_s_c.query.toString(), true)
                    }
                }
            }
            slt_c_s_c.setNewData(tabs)
            // Setting the index in a posted runnable lets the strip finish laying out the new
            // titles first; coerceAtLeast(0) turns a negative index into the first tab.
            slt_c_s_c.post {
                slt_c_s_c.currentTab = tabIndex.coerceAtLeast(0)
            }
            rl_c_s_c_tab.visible()
        }
    }

    private fun setHistoryData(list: List<String>) {
        val historyAdapter = object : TagAdapter<String>(list) {
            override fun getView(parent: FlowLayout, position: Int, bean: String): View {
                val view = mInflater.inflate(R.layout.item_circle_search_history_tag, parent, false)
                // Only the label is shortened: "abcdefghijkl" shows as "abcdefghij...", while a
                // tap submits the full string from list.
                view.tv_search_history_tag.setText(if (bean.length > 10) {
                    bean.subSequence(0, 10).toString() + "..."
                } else {
                    bean
                })
                return view
            }
        }
        fl_c_s_c_history.setMaxLines(3)
        // A tap submits the stored entry through SearchView, which leads to searchContent and a
        // history update.
        fl_c_s_c_history.setOnTagClickListener { view, position, parent ->
            sv_c_s_c.setQuery(list.getOrNull(position), true)
            sv_c_s_c.clearFocus()
            // Returning true marks the tag click as handled.
            true
        }
        fl_c_s_c_history.adapter = historyAdapter
    }

    private fun changeHistoryData(history: List<String>?) {
        // Both the history header and the tag layout are hidden for null or empty history.
        if (history == null || history.isEmpty()) {
            ll_c_s_c_history.gone()
            fl_c_s_c_history.gone()
        } else {
            setHistoryData(history)
            ll_c_s_c_history.visible()
            fl_c_s_c_history.visible()
        }
    }

    private fun searchContent(content: String?, isTagChange: Boolean = false) {
        val query = content?.trim()
        // Text that is null or only whitespace shows a toast and stops here, so nothing is cleared
        // or requested.
        if (query == null || query.isEmpty()) {
            ToastUtils.showShort("请输入要搜索的内容")
            return
        }
        // Clearing the list with the empty view switched off keeps the empty layout from showing
        // while the request runs.
        mAdapter.isUseEmpty(false)
        mAdapter.setNewData(arrayListOf())
        if (isTagChange) {
            val childTabId = mForumSearchViewModel.childTab.value?.getOrNull(slt_c_s_c.currentTab)?.id.emptyWithDefault("0")
            mPresenter.getCircleSearchList(mForumSearchViewModel.configId, childTabId, content)
        } else {
            // History stores the trimmed query, while the presenter and `search` receive content
            // as it was passed.
            TiKuOnLineHelper.setCircleSearchHistory(query, mForumSearchViewModel.configId)
            mForumSearchViewModel.searchHistory.postValue(TiKuOnLineHelper.getCircleSearchHistory(mForumSearchViewModel.configId))
            mForumSearchViewModel.search.postValue(content)
        }
    }

    override fun showRefreshData(list: List<ForumCommentBean>, haveMore: Boolean) {
        // Results replace the history panel, and the empty view is turned back on for this page.
        ll_c_s_c_content.visible()
        nsv_c_s_c_history.gone()
        mAdapter.setNewData(list)
        mAdapter.isUseEmpty(true)
        // The empty layout is attached only when none is set yet, so repeated empty results do not
        // add it again.
        if (list.isEmpty() && mAdapter.emptyViewCount < 1) {
            mAdapter.setEmptyView(R.layout.empty_forum_search_adapter, rv_c_s_c)
        }
        if (haveMore) {
            // When more pages exist, this resets a no-more state left by an earlier search so
            // load-more works again.
            srl_c_s_c.resetNoMoreData()
        } else {
            srl_c_s_c.finishLoadMoreWithNoMoreData()
        }
    }

    override fun showMoreData(list: List<ForumCommentBean>, haveMore: Boolean) {
        // Appends to the current list; finishLoadMore ends the loading indicator, or the footer
        // switches to no-more-data.
        mAdapter.addData(list)
        if (haveMore) {
            srl_c_s_c.finishLoadMore()
        } else {
            srl_c_s_c.finishLoadMoreWithNoMoreData()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Dismisses the tab popup on configuration changes, because its anchor view may be laid
        // out again.
        tabPop?.dismiss()
    }
}
