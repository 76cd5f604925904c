/*
 * Shows forum sections as a tab strip over a ViewPager2 of child fragments. When the fragment
 * first becomes visible, the presenter is asked for the tabs and answers through showForumHomeTab,
 * which fills the adapter and binds the tab strip to the pager. An activity-scoped ForumViewModel
 * supplies the request parameters and records the selected page, which is restored after a
 * configuration change. A night-mode event recolours the tab text from the active skin.
 */
package com.lorlezo.module_forum.fragment

import android.content.res.Configuration

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewpager2.widget.ViewPager2

import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.widget.SlidingTabLayout2
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.contract.ForumHomeContract
import com.lorlezo.module_forum.presenter.ForumHomePresenter
import com.lorlezo.module_forum.viewmodel.ForumViewModel
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_forum_home.*

class ForumHomeFragment : RealVisibleHintBaseFragment<String, ForumHomeContract.View, ForumHomeContract.Presenter>(), ForumHomeContract.View {

    private var mPresenter: ForumHomeContract.Presenter = ForumHomePresenter()

    private val forumViewModel: ForumViewModel by lazy {
        // Scoped to the activity, so sibling fragments share its config, ids and
        // currentParentPage; the cast fails if mActivity is not a ViewModelStoreOwner.
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(ForumViewModel::class.java)
    }

    private val mForumHomeAdapter by lazy {
        // Uses childFragmentManager and this fragment's lifecycle, so the page fragments are
        // nested in this fragment.
        ViewPager2FragmentAdapter(childFragmentManager, lifecycle)
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_forum_home
    }

    override fun getPresenter(): IPresenter<ForumHomeContract.View> {
        return mPresenter
    }


    override fun initView() {
        tab_forum_second.changeGroupLeftPadding(0f)
        tab_forum_second.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
            }

            // Re-tapping a tab scrolls its list to the top and refreshes it
            override fun onTabReselect(position: Int) {
                // The safe call skips the refresh if the tab view is already gone.
                tab_forum_second?.let { view ->
                    mForumHomeAdapter.getFragment(position)?.let {
                        if (it is ForumMyCommentFragment) {
                            it.scrollToTop()
                            it.showRefresh()
                        } else if ((position == view.tabCount - 1)) {
                            if (it is ForumItemChildFragment) {
                                it.scrollToTop()
                                it.showRefresh()
                            }
                        }
                    }
                }

            }
        })
        initViewPager()
    }

    private fun initViewPager() {
        view_pager.adapter = mForumHomeAdapter
        view_pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Stored so onConfigurationChanged can restore this page.
                forumViewModel.currentParentPage = position
                CommonUtils.setForumSecondTabStyle(tab_forum_second, position)
            }
        })
    }


    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // is_popular is true only for the string "1"; a missing config or category_id sends "0".
        mPresenter.getForumHomeTab(forumViewModel.config?.is_popular=="1",forumViewModel.config?.category_id?:"0",forumViewModel.appId,forumViewModel.appType)
    }

    override fun showForumHomeTab(tabPosition: Int, nameList: List<String>, fragmentList: List<Fragment>) {
        // The adapter is filled before setViewPager so that the tab strip binds to pages that
        // already exist.
        mForumHomeAdapter?.setData(fragmentList)
        tab_forum_second.setViewPager(view_pager, nameList.toTypedArray())
        // Keeps one neighbouring page on each side alive.
        view_pager.offscreenPageLimit = 1
        tab_forum_second.currentTab = tabPosition
    }

    override fun onEventResume() {
        // Resume events rerun the tab request, which rebuilds the adapter and the tabs.
        onFragmentFirstVisible()
    }

    override fun receiveEvent(selectTagEvent: String) {
        if (selectTagEvent == "night_mode_change") {
            nightChange()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        forumViewModel?.let {
            // Force-selects the stored page after the configuration change.
            tab_forum_second.setCurrentTabForce(it.currentParentPage,false)
        }
    }
    fun nightChange() {
        // Colours are read from SkinManager at call time, so they follow whichever skin is
        // currently active.
        tab_forum_second.setTextSelectColor(SkinManager.get().getColor(com.lorlezo.lib_model.R.color.blue_3982f7))
        tab_forum_second.setTextUnselectColor(SkinManager.get().getColor(com.lorlezo.lib_model.R.color.black_000000))
    }

}
