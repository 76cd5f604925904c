/*
 * Runs a forum post search inside one circle (identified by configId), keeping the query, history,
 * tabs and hot list in an activity-scoped ForumSearchViewModel. A typed, history or hot query is
 * saved to history through TiKuOnLineHelper and posted to the view model's search LiveData, whose
 * observer fills the box and asks the presenter for the first page for the selected tab. A tab
 * change skips history and calls the presenter directly. The presenter answers through
 * showRefreshData and showMoreData, which fill the adapter and set the load-more state, and
 * through refreshForumTabs, which goes back through childTab so the observer redraws the tabs.
 */
package com.lorlezo.module_forum.fragment

import android.content.res.Configuration
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_model.adapter.ForumSearchPostAdapter
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.ForumChildTabBean
import com.lorlezo.lib_model.bean.forum.ForumItemDetailBean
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
import com.lorlezo.module_forum.contract.CircleSearchPostContract
import com.lorlezo.module_forum.presenter.CircleSearchPostPresenter
import com.lorlezo.module_forum.viewmodel.ForumSearchViewModel
import com.lorlezo.module_forum.widget.PopForumAllTab
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import kotlinx.android.synthetic.main.fragment_circle_search_child.*
import kotlinx.android.synthetic.main.item_circle_search_history_tag.view.*

class CircleSearchPostFragment : RealVisibleHintBaseFragment<String, CircleSearchPostContract.View,
        CircleSearchPostContract.Presenter>(), CircleSearchPostContract.View {

    // Stays null until showForumTabs first gets a non-empty tab list, so the more-tabs click does
    // nothing before then.
    private var tabPop: PopForumAllTab? = null
    // Handed to the base class through getPresenter, and used for every request in this class.
    private var mPresenter = CircleSearchPostPresenter()
    private val mForumSearchViewModel by lazy {
        // Scoped to the activity, so sibling fragments of the same activity share this search
        // state. The observers below use the fragment's view lifecycle as owner and live as long
        // as the fragment view.
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(ForumSearchViewModel::class.java)
    }

    private val mAdapter by lazy {
        ForumSearchPostAdapter(arrayListOf())
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_circle_search_child
    }

    override fun getPresenter(): IPresenter<CircleSearchPostContract.View> {
        return mPresenter
    }

    override fun initView() {
        // Next page for the same configId and the selected tab's id. If childTab is null or the
        // index is out of range, getOrNull yields null and the id is passed through
        // emptyWithDefault("0").
        srl_c_s_c.setOnLoadMoreListener {
            mPresenter.loadMoreCircleSearchList(mForumSearchViewModel.configId,
                mForumSearchViewModel.childTab.value?.getOrNull(slt_c_s_c.getCurrentTab())?.id.emptyWithDefault("0"))
        }
        iv_c_s_c_tab_more.clickWithTrigger {
            // The popup keeps the list it was built with, so the latest tabs and the selected id
            // are pushed in before each showing.
            tabPop?.tabs = mForumSearchViewModel.childTab.value ?: arrayListOf()
            tabPop?.setCurrentTabId(mForumSearchViewModel.childTab.value?.getOrNull(slt_c_s_c.getCurrentTab())?.id.emptyWithDefault("0"))
            tabPop?.showPopupWindow(ll_c_s_c_search)
        }
        sv_c_s_c.setOnQueryTextListener(object :SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String?): Boolean {
                sv_c_s_c.clearFocus()
                // The submit path, with isTageChange false, so the query is also written to
                // history.
                searchContent(query)
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Each text change goes to the shared view model, and the queryTextChange observer
                // writes it back into sv_c_s_c.
                mForumSearchViewModel.queryTextChange.postValue(newText)
                return false
            }

        })
        rl_c_s_c_search.clickWithTrigger {
            sv_c_s_c.clearFocus()
            searchContent(sv_c_s_c.query.toString())
        }
        iv_c_s_c_history_clear.clickWithTrigger {
            // Clears the stored history for this configId, reposts the stored list, and hides the
            // panel at once without waiting for the observer.
            TiKuOnLineHelper.clearCircleSearchHistory(mForumSearchViewModel.configId)
            mForumSearchViewModel.searchHistory.postValue(TiKuOnLineHelper.getCircleSearchHistory(mForumSearchViewModel.configId))
            changeHistoryData(arrayListOf())
        }
        slt_c_s_c.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Re-runs the current query for the new tab with isTageChange true, so nothing is
                // added to history. A blank query only shows the toast.
                searchContent(sv_c_s_c.query.toString(), true)
            }

            override fun onTabReselect(position: Int) {

            }

        })
        rv_c_s_c.linear().adapter(mAdapter)
        mAdapter.setOnItemClickListener { adapter, _, position ->
            if (!UserUtils.isLogin()) {
                return@setOnItemClickListener
            }
            ARouter.getInstance().build("/module_forum/ForumItemDetailsActivity")
                .withString("circle_id", (adapter.getItem(position) as ForumItemDetailBean).id)
                .navigation(mActivity)
        }
        rv_c_s_c_hot.linear().adapter(AdapterCircleSearchHot().apply {
            setOnItemClickListener { adapter, _, position ->
                data?.getOrNull(position)?.title?.let {
                    // setQuery with submit true fires onQueryTextSubmit, so a hot item follows the
                    // normal search path, history included.
                    sv_c_s_c.setQuery(it, true)
                    sv_c_s_c.clearFocus()
                }
            }
        })
    }

    override fun initData() {
        super.initData()
        // All observers use viewLifecycleOwner, so they are removed with the fragment's view.
        mForumSearchViewModel.queryTextChange.observe(viewLifecycleOwner, Observer{
            sv_c_s_c.setQuery(it,false)
            // Blank or whitespace-only text swaps results for the history panel. Non-blank text
            // changes no visibility here; results appear only in showRefreshData.
            if(it?.trim()?.toString().isNullOrEmpty()){
                ll_c_s_c_content.gone()
                nsv_c_s_c_history.visible()
            }
        })
        mForumSearchViewModel.search.observe(viewLifecycleOwner, Observer{
            // The query is mirrored with submit false, so it does not loop back into
            // onQueryTextSubmit, and then the first page is requested.
            sv_c_s_c.setQuery(it,false)
            mPresenter.getCircleSearchList(mForumSearchViewModel.configId,
                mForumSearchViewModel.childTab.value?.getOrNull(slt_c_s_c.getCurrentTab())?.id.emptyWithDefault("0"), it)
        })
        mForumSearchViewModel.searchHistory.observe(viewLifecycleOwner, Observer{
            changeHistoryData(it)
        })
        mForumSearchViewModel.childTab.observe(viewLifecycleOwner, Observer {
            // Select the first tab matching the presenter's current category
            var currentIndex = 0
            for (bean in it) {
                if (bean.id == mPresenter.currentCategoryId) {
                    // With tab ids ["1","5","9"] and currentCategoryId "5", index 1 is chosen.
                    // With no match it stays 0.
                    currentIndex = it.indexOf(bean)
                    break
                }
            }
            showForumTabs(it, currentIndex)
        })
        // Draws the state the view model already holds (tabs and history) as soon as the view is
        // ready, starting at the first tab.
        showForumTabs(mForumSearchViewModel.childTab.value, 0)
        changeHistoryData(mForumSearchViewModel.searchHistory.value)
        // The hot list is read only once here, because searchHot is not observed in this class.
        val searchHot = mForumSearchViewModel.searchHot.value
        if (searchHot.isNullOrEmpty()) {
            tv_c_s_c_hot.gone()
            rv_c_s_c_hot.gone()
        } else {
            (rv_c_s_c_hot.adapter as? AdapterCircleSearchHot)?.setNewData(searchHot)
            tv_c_s_c_hot.visible()
            rv_c_s_c_hot.visible()
        }
    }

    override fun refreshForumTabs(childTab: List<ForumChildTabBean>?, tabIndex: Int) {
        // Tabs from the presenter go through childTab. tabIndex is not used here, because the
        // childTab observer picks the index from currentCategoryId.
        mForumSearchViewModel.childTab.postValue(childTab)
    }


    override fun showForumTabs(childTab: List<ForumChildTabBean>?, tabIndex: Int) {
        if (childTab.isNullOrEmpty()) {
            rl_c_s_c_tab.gone()
        } else {
            val tabs = ArrayList<String>()
            childTab.forEach {
                // A null title becomes an empty label, so strip positions stay in step with
                // childTab indices used by getOrNull.
                tabs.add(it.title ?: "")
            }
            if (tabPop == null) {
                tabPop = PopForumAllTab(mActivity, childTab).apply {
                    setPopupGravity(Gravity.BOTTOM)
                    setAlignBackground(true)
                    // Changes made in the popup's tab list go to the presenter together with
                    // configId.
                    setTabChangeLis { arrayList, currentTabId ->
                        mPresenter.changeTabForPop(mForumSearchViewModel.configId, currentTabId, arrayList)
                    }
                    // Picking a tab in the popup selects it in the strip and re-runs the current
                    // query without adding it to history.
                    setTabClickLis { index, currentTabId ->
                        slt_c_s_c.setCurrentTab(index)
                        sv_c_s_c.clearFocus()
                        searchContent(sv_c_s_c.query.toString(), true)
                    }
                }
            }
            slt_c_s_c.setNewData(tabs)
            // Selection is posted to the next UI loop pass so it comes after setNewData rebuilds
            // the strip. A negative index is clamped to 0.
            slt_c_s_c.post {
                slt_c_s_c.setCurrentTab(tabIndex.coerceAtLeast(0))
            }
            rl_c_s_c_tab.visible()
        }
    }

    private fun setHistoryData(history: List<String>) {
        val adapter = object : TagAdapter<String>(history) {
            override fun getView(parent: FlowLayout, position: Int, bean: String): View {
                return mInflater.inflate(R.layout.item_circle_search_history_tag, parent, false).apply {
                    // Labels over 10 characters are cut: "abcdefghijkl" (12) shows as
                    // "abcdefghij...".
                    tv_search_history_tag.text = if (bean.length > 10) {
                        "${bean.subSequence(0, 10)}..."
                    } else {
                        bean
                    }
                }
            }
        }
        fl_c_s_c_history.setMaxLines(3)
        fl_c_s_c_history.setOnTagClickListener { view, position, parent ->
            sv_c_s_c.setQuery(history.getOrNull(position), true)
            sv_c_s_c.clearFocus()
            true
        }
        fl_c_s_c_history.adapter = adapter
    }

    private fun changeHistoryData(history: List<String>?) {
        // Null or empty hides both the history header and the tag layout.
        if (history.isNullOrEmpty()) {
            ll_c_s_c_history.gone()
            fl_c_s_c_history.gone()
        } else {
            setHistoryData(history)
            ll_c_s_c_history.visible()
            fl_c_s_c_history.visible()
        }
    }

    private fun searchContent(content: String?,isTageChange:Boolean = false) {
        // The trimmed text is used for the blank check and the history entry. The untrimmed
        // content is what reaches the presenter or search.
        val searchContent = content?.trim()?.toString()
        if (searchContent.isNullOrEmpty()) {
            ToastUtils.showShort("请输入要搜索的内容")
            return
        }
        // The list is cleared with the empty view turned off, so no empty placeholder shows while
        // the request is pending. showRefreshData turns it back on.
        mAdapter.isUseEmpty(false)
        mAdapter.setNewData(ArrayList())
        if(isTageChange){
            mPresenter.getCircleSearchList(mForumSearchViewModel.configId,
                mForumSearchViewModel.childTab.value?.getOrNull(slt_c_s_c.getCurrentTab())?.id.emptyWithDefault("0"), content)
        }else{
            // Stores the query, then reads the stored list back, so observers get it as
            // TiKuOnLineHelper keeps it.
            TiKuOnLineHelper.setCircleSearchHistory(searchContent, mForumSearchViewModel.configId)
            mForumSearchViewModel.searchHistory.postValue(TiKuOnLineHelper.getCircleSearchHistory(mForumSearchViewModel.configId))
            // The request itself is made by the search observer in initData.
            mForumSearchViewModel.search.postValue(content)
        }
    }

    override fun showRefreshData(list: List<ForumItemDetailBean>, haveMore: Boolean) {
        // A first page always replaces the history panel with the results.
        ll_c_s_c_content.visible()
        nsv_c_s_c_history.gone()
        mAdapter.isUseEmpty(true)
        mAdapter.setNewData(list)
        if (list.isEmpty()) {
            // The empty layout is attached only when none is present, so repeated empty results do
            // not add another.
            if (mAdapter.emptyViewCount < 1) {
                mAdapter.setEmptyView(R.layout.empty_forum_search_adapter,rv_c_s_c)
            }

        }
        if (haveMore) {
            // Clears any no-more state left from an earlier query, so load-more works again.
            srl_c_s_c.resetNoMoreData()
        } else {
            srl_c_s_c.finishLoadMoreWithNoMoreData()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Closes any open tab popup, which is anchored to ll_c_s_c_search.
        tabPop?.dismiss()
    }

    override fun showMoreData(list: List<ForumItemDetailBean>, haveMore: Boolean) {
        // Appends the page, then either ends the load-more spinner or marks that there is no more
        // data.
        mAdapter.addData(list)
        if (haveMore) {
            srl_c_s_c.finishLoadMore()
        } else {
            srl_c_s_c.finishLoadMoreWithNoMoreData()
        }
    }
}
