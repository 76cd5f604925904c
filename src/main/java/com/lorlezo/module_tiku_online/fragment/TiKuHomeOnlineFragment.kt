/*
 * Shows a home screen with a sliding tab strip over a ViewPager2, with one child page per question
 * bank. Tab data comes from the local cache in checkTabCacheAndLoad. It is posted to the
 * activity-scoped HomePageViewModel's tabList, and the observer on that list rebuilds the pages in
 * refreshHomeTab. The selected tab is kept in step with TiKuOnLineHelper's current app type and
 * app id. initView must obtain viewModel and register its observers before initViewPager posts
 * cached tabs, because checkTabCacheAndLoad does nothing while viewModel is null.
 */
package com.lorlezo.module_tiku_online.fragment

import android.content.res.Configuration
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineTabInfo
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.waitMillsUI
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.viewmodel.HomePageViewModel
import com.lorlezo.lib_model.widget.SlidingTabLayout2
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.module_tiku.contract.TiKuHomeOnlineContract
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.presenter.TiKuHomeOnlinePresenter

class TiKuHomeOnlineFragment : LazyBaseFragmentForVp2<String, TiKuHomeOnlineContract.View,
        TiKuHomeOnlineContract.Presenter>
(), TiKuHomeOnlineContract.View {

    /**
     * Taken from the activity's ViewModelProvider, so fragments of the same activity share this
     * instance and its LiveData.
     */
    var viewModel: HomePageViewModel? = null

    /**
     * 当前试图显示的页面
     */
    private var currentPage: Int = 0

    /**
     * 此标志位在点击切换目标页面时，必须置true，但是一般页面都是滑动切换的，所以默认置false避免走入相关方法
     */
    private var isCheckCourse: Boolean = false
    var mViewPagerAdapter: ViewPager2FragmentAdapter? = null

    /**
     * True only while the pager reports SCROLL_STATE_DRAGGING; onPageScrollStateChanged updates it
     * and JumpToNext clears it.
     */
    private var isDragPage: Boolean = false


    /**
     * 传递值为是否为最后一个页面
     */
    private var isLastPage: Boolean = false

    /**
     * Holds the last non-empty list given to refreshHomeTab; homeRefreshEvent uses it to map the
     * pager's current item to its tab info.
     */
    var tabList: MutableList<TiKuOnlineTabInfo>? = null
    var mPresenter: TiKuHomeOnlinePresenter = TiKuHomeOnlinePresenter()
    /**
     * Cleared and refilled on each refresh in the same order as the fragments, so title index i
     * labels page i.
     */
    var titleList = ArrayList<String>()

    override fun initLayoutId(): Int = R.layout.fragment_tiku_home_online

    override fun initView() {
        requireView().findViewById<RelativeLayout>(R.id.ll_ti_ku_bar).topNewMarginStatusBarHeight()
        // The !! throws if the fragment has no host activity at this point.
        viewModel = ViewModelProvider(mActivity!!).get(HomePageViewModel::class.java)
        initViewModel()
        initViewPager()

        requireView().findViewById<XUILinearLayout>(R.id.xll_select_tiku).clickWithTrigger {
            ARouter.getInstance().build("/online/NewItemBankSelectionActivity")
                    .withBoolean("is_home", true)
                    .navigation(mActivity)
        }

    }

    private fun initViewModel() {
        // Both observers are bound to this fragment's lifecycle, so they stop delivering once the
        // fragment is destroyed.
        viewModel?.tabList?.observe(this) {
            uiThread {
                refreshHomeTab(it.toMutableList())
            }
        }
        viewModel?.homeRefreshEvent?.observe(this) {
            uiThread {
                // getOrNull yields null when no tabs are loaded yet or the index is out of range.
                var appType = tabList?.getOrNull(requireView().findViewById<ViewPager2>(R.id.view_pager).currentItem)
                // If the visible tab no longer matches the helper's current app type, the whole
                // tab set is rebuilt from the cached tabList. Otherwise only the visible child
                // page is asked to scroll its own tabs.
                if (appType?.app_type != TiKuOnLineHelper.getCurrentAppType()) {
                    tabList?.let { it1 ->
                        refreshHomeTab(it1)
                    }
                } else {
                    val currentFragmentPosition = requireView().findViewById<ViewPager2>(R.id.view_pager).currentItem
                    val fragment = mViewPagerAdapter?.getFragment(currentFragmentPosition)
                    if (fragment is TiKuHomeItemOnlineFragment) {
                        fragment.scrollChildTabForEvent()
                    }
                }
            }
        }
    }

    /**
     * Example: for tabs [A, B, C] where the helper's current app type equals B's, selectIndex
     * becomes 1 and B is shown. If no tab matches, selectIndex stays 0 and the helper is switched
     * to A's app type and id. If several tabs match, the last one wins.
     */
    fun refreshHomeTab(tabList: MutableList<TiKuOnlineTabInfo>) {
        resetViewPager()
        // An empty list only clears titleList; the adapter keeps its previous pages.
        if (tabList.size > 0) {
            this.tabList = tabList
            val fragments: MutableList<Fragment> = mutableListOf()
            var selectAppType: TiKuOnlineTabInfo? = null
            var selectIndex = 0
            tabList.forEachIndexed { index, tabListBean ->
                if (index == 0) {
                    selectAppType = tabListBean
                }
                if (tabListBean.app_type == TiKuOnLineHelper.getCurrentAppType()) {
                    selectIndex = index
                }
                // The title and the fragment are built from the same label, which keeps titleList
                // and fragments aligned by index.
                titleList.add(emptyWithDefault(tabListBean.short_title, tabListBean.title))
                fragments.add(TiKuHomeItemOnlineFragment.getInstance(tabListBean.tiku_id, tabListBean.app_id, tabListBean.app_type,
                        emptyWithDefault(tabListBean.short_title, tabListBean.title)))
            }
            // selectIndex is also 0 when the first tab itself matches; the inequality checks below
            // then skip the setters.
            if (selectIndex == 0) {
                if (selectAppType != null) {
                    if (selectAppType?.app_type != TiKuOnLineHelper.getCurrentAppType()) {
                        TiKuOnLineHelper.setCurrentTabApptype(selectAppType?.app_type)
                    }
                    if (selectAppType?.app_id != TiKuOnLineHelper.getCurrentAppId()) {
                        TiKuOnLineHelper.setCurrentTabAppId(selectAppType?.app_id)
                    }

                }
            }
            if (fragments.size == 1) {
                isLastPage = true
            }
            // The outgoing pages are flagged before setData replaces the adapter's list.
            mViewPagerAdapter?.fragments?.forEach {
                if (it is TiKuHomeItemOnlineFragment) {
                    it.setDestroyCurrentFragment(true)
                }
            }
            mViewPagerAdapter?.setData(fragments)
            // Keeps up to four pages on each side of the current one alive instead of recreating
            // them.
            requireView().findViewById<ViewPager2>(R.id.view_pager).offscreenPageLimit = 4
            // Marks the coming page change as a tab click, so onPageSelected calls showHomeCourse
            // on the newly selected child.
            requireView().findViewById<SlidingTabLayout2>(R.id.tab_tiku).setBeforeClickListener {
                isCheckCourse = true
            }
            requireView().findViewById<SlidingTabLayout2>(R.id.tab_tiku).setViewPager(requireView().findViewById<ViewPager2>(R.id.view_pager), titleList.toTypedArray())
            if (fragments.size > selectIndex) {
                requireView().findViewById<SlidingTabLayout2>(R.id.tab_tiku)?.setCurrentTab(selectIndex, false)
                // The scroll to the selected tab runs 50 ms later on the UI thread. Its handle
                // goes to addDispose.
                addDispose(waitMillsUI(50) {
                    requireView().findViewById<SlidingTabLayout2>(R.id.tab_tiku)?.scrollToCurrentTab()
                })
                CommonUtils.setTKTabStyle(requireView().findViewById<SlidingTabLayout2>(R.id.tab_tiku), selectIndex)
            }
        }
    }

    /**
     * 重置标题数据
     */
    private fun resetViewPager() {
        titleList.clear()
    }

    private fun initViewPager() {
        // Using childFragmentManager and this fragment's lifecycle makes the pages children of
        // this fragment.
        mViewPagerAdapter = ViewPager2FragmentAdapter(childFragmentManager, lifecycle)
        requireView().findViewById<ViewPager2>(R.id.view_pager).adapter = mViewPagerAdapter
        // Swiping is disabled, so pages change only through tab clicks or programmatic selection.
        requireView().findViewById<ViewPager2>(R.id.view_pager).isUserInputEnabled = false
        // This runs before the page callback is registered. Because tabList is updated with
        // postValue, refreshHomeTab runs on a later main-thread pass.
        checkTabCacheAndLoad()
        requireView().findViewById<ViewPager2>(R.id.view_pager).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // canJumpPage only changes when the last page is dragged and the pixel offset is
                // 0.
                if (isLastPage && isDragPage && positionOffsetPixels == 0 && canJumpPage) {
                    canJumpPage = false
                }
            }

            override fun onPageSelected(position: Int) {
                currentPage = position
                // Example: with 3 titles, selecting position 2 sets isLastPage to true.
                isLastPage = position == (titleList.size - 1)
                // Other observers of the shared view model are told that the bank tab changed.
                viewModel?.homeRandomShow?.postValue(false)
                viewModel?.tkTabChange?.postValue(true)
                CommonUtils.setTKTabStyle(requireView().findViewById<SlidingTabLayout2>(R.id.tab_tiku), position)
                // The click flag is consumed once, so later selections that are not clicks do not
                // reopen the course view.
                if (isCheckCourse) {
                    isCheckCourse = false
                    val fragment = mViewPagerAdapter?.getFragment(position)
                    if (fragment is TiKuHomeItemOnlineFragment) {
                        fragment.showHomeCourse()
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                isDragPage = state == ViewPager2.SCROLL_STATE_DRAGGING
            }

        })
    }

    /**
     * Starts true; onPageScrolled clears it and JumpToNext sets it back.
     */
    private var canJumpPage = true

    /**
     * Opens the bank selection screen and resets both drag flags so another jump can happen.
     */
    private fun JumpToNext() {
        ARouter.getInstance().build("/online/NewItemBankSelectionActivity")
                .navigation(mActivity)
        canJumpPage = true
        isDragPage = false
    }

    override fun getPresenter(): TiKuHomeOnlineContract.Presenter {
        return mPresenter
    }

    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "login_success" -> {
                //登录成功

            }
            "ONLINE_REFRESH_TAB" -> {
                LogUtils.d("alex", this, "TiKuHomeOnlineFragment.receiveEvent", "接受通知", "ONLINE_REFRESH_TAB")
                // Marks the course, shop and forum tabs as changed before the bank tabs are
                // reloaded from cache.
                viewModel?.let {
                    it.courseTabChange = true
                    it.shopTabChange = true
                    it.forumTabChange = true
                }
                checkTabCacheAndLoad()
            }
            "ONLINE_REFRESH_CHILD_TAB" -> {
                // Leaves the current pages in place and only resets their refresh state through
                // the adapter.
                mViewPagerAdapter?.resetAllFragmentRefreshState()
            }

            "night_mode_change" -> {
                // Reapplies the tab style for the current page so it follows the new night-mode
                // setting.
                CommonUtils.setTKTabStyle(requireView().findViewById<SlidingTabLayout2>(R.id.tab_tiku), currentPage)
            }
        }
    }

    /**
     * 检查本地缓存题库并加载，用户缓存为空时将游客题库保存到用户
     * 登录情况下默认会有缓存题库，可以先展示
     */
    private fun checkTabCacheAndLoad(logout: Boolean = false) {
        // Does nothing if viewModel is still null. The cases are: logged in with no user or
        // tourist cache; logged in with only a tourist cache; logged in with a user cache; and not
        // logged in.
        viewModel?.let {
            if (UserUtils.isOnlyLogin()) {
                //已经登录的情况
                var userTiKu = TiKuOnLineHelper.getUserTiKu()
                var tourTiKu = TiKuOnLineHelper.getTouristsTiKu()
                if (userTiKu.isNullOrEmpty() && tourTiKu.isNullOrEmpty()) {
                    //选择兴趣
                    LogUtils.d("alex", this, "TiKuHomeOnlineFragment.checkTabCacheAndLoad", "游客与用户缓存都不存在，跳转选择意向", TiKuOnLineHelper.getCurrentAppType())
                    // After logout the user is sent to login; otherwise they go to choose their
                    // interests.
                    if (logout) {
                        ARouterUtils.gotoLoginActivity(mActivity!!, null)
                    } else {
                        gotoChooseInteresting()
                    }
                    return
                }
                // The tourist banks are copied to the user locally, shown at once, and then saved
                // remotely with an empty completion callback.
                if (userTiKu.isNullOrEmpty()) {
                    //用户中没有缓存，保存用户缓存
                    TiKuOnLineHelper.setUserTiKu(tourTiKu)
                    it.tabList.postValue(tourTiKu)
                    addDispose(TiKuOnLineHelper.saveTouristsTiKuToUser(tourTiKu) { })
                } else {
                    //有用户题库，加载用户题库
                    it.tabList.postValue(userTiKu)
                }
            } else {
                //没有登录的情况
                var tourTiKu = TiKuOnLineHelper.getTouristsTiKu()
                // A guest with no cached banks has nothing to show, so login opens and no tabs are
                // posted.
                if (tourTiKu.isNullOrEmpty()) {
                    //跳转登录
                    ARouterUtils.gotoLoginActivity(mActivity!!, null)
                    return
                }
                it.tabList.postValue(tourTiKu)
            }
        }
    }

    private fun gotoChooseInteresting() {
        ARouter.getInstance().build("/online/TiKuOnlineChooseInterestingActivity")
                .navigation(mActivity)
    }

    /**
     * After a configuration change the bar margin is reapplied and the current tab is forcibly
     * reselected without animation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        requireView().findViewById<RelativeLayout>(R.id.ll_ti_ku_bar)?.topNewMarginStatusBarHeight()
        requireView().findViewById<SlidingTabLayout2>(R.id.tab_tiku)?.setCurrentTabForce(currentPage,false)
    }
}
