/*
 * Shows the forum home screen: a tab strip bound to a ViewPager2 whose child pages come from the
 * presenter. On each resume the fragment compares the app type stored in the activity-scoped
 * ForumViewModel with detailAppType(""). It asks the presenter for tabs only when the stored type
 * is empty or differs. The presenter answers through showForumHomeTab, which fills the adapter,
 * binds the tab strip, selects page 0 and stores the config. The search button later reads that
 * config and the selected tab to choose a search screen.
 */
package com.lorlezo.module_forum.fragment

import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.ForumConfigBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.widget.SlidingTabLayout2
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.contract.ForumNewHomeContract
import com.lorlezo.module_forum.presenter.ForumNewHomePresenter
import com.lorlezo.module_forum.viewmodel.ForumViewModel

/**
 * The view model's appType starts the reload check, and config stays null until the first
 * showForumHomeTab call arrives.
 */
class ForumNewHomeFragment : RealVisibleHintBaseFragment<String, ForumNewHomeContract.View, ForumNewHomeContract.Presenter>(), ForumNewHomeContract.View {

    override fun initLayoutId(): Int {
        return R.layout.fragment_forum_new_home
    }
    private var mPresenter: ForumNewHomePresenter = ForumNewHomePresenter()
    private var mForumHomeAdapter: ViewPager2FragmentAdapter? = null
    /**
     * Scoped to the host activity, so every fragment using the same activity store sees the same
     * appId, appType, config and currentParentPage; the cast fails if mActivity is not a
     * ViewModelStoreOwner.
     */
    private val forumViewModel: ForumViewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(ForumViewModel::class.java)
    }

    override fun getPresenter(): IPresenter<ForumNewHomeContract.View> {
        return mPresenter
    }

    override fun initView() {
        requireView().findViewById<LinearLayout>(R.id.title_layout_forum).topNewMarginStatusBarHeight()
        requireView().findViewById<SlidingTabLayout2>(R.id.tab_forum_home).changeGroupLeftPadding(0f)
        initViewPager()
        addListener()
    }

    private fun addListener() {
        // Tab index 1 opens the forum search with the experience app id and type from config; any
        // other index opens circle search with the category id and the view model's app id and
        // type. If config is still null, null extras are passed.
        requireView().findViewById<LinearLayout>(R.id.ll_title_right)?.clickWithTrigger {
            if (requireView().findViewById<SlidingTabLayout2>(R.id.tab_forum_home).currentTab == 1){
                ARouter.getInstance().build("/module_forum/ForumSearchActivity")
                        .withString("app_id", forumViewModel.config?.experience_app_id)
                        .withString("app_type", forumViewModel.config?.experience_app_type)
                        .navigation(mActivity)

            }
            else{
                ARouter.getInstance().build("/module_forum/ForumSearchCircleActivity")
                        .withString("category_id", forumViewModel.config?.category_id)
                        .withString("app_id", forumViewModel.appId)
                        .withString("app_type", forumViewModel.appType)
                        .navigation(mActivity)
            }

        }
    }

    private fun initViewPager() {
        // Swiping is turned off, so pages change only through the tab strip.
        requireView().findViewById<ViewPager2>(R.id.view_pager).isUserInputEnabled = false
        // The adapter starts empty; pages arrive later in showForumHomeTab.
        mForumHomeAdapter = ViewPager2FragmentAdapter(childFragmentManager, lifecycle)
        requireView().findViewById<ViewPager2>(R.id.view_pager).adapter = mForumHomeAdapter
        requireView().findViewById<ViewPager2>(R.id.view_pager).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Publishes the selected page index to the shared view model.
                forumViewModel.currentParentPage = position
                CommonUtils.setTabStyleForum(requireView().findViewById<SlidingTabLayout2>(R.id.tab_forum_home), position)
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        // Reload the tabs when no app type is set yet or the current app type has changed
        if (forumViewModel.appType.isEmpty() || forumViewModel.appType != detailAppType("")) {
            // Both values are stored before the request, so the next resume compares against them
            // and does not reload again while the type stays the same.
            forumViewModel.appId = detailAppId("")
            forumViewModel.appType = detailAppType("")
            mPresenter.getForumHomeTab(forumViewModel.appId,forumViewModel.appType)
        }
    }

    override fun showForumHomeTab(nameList: MutableList<String>, fragmentList: MutableList<Fragment>, config: ForumConfigBean) {
        // The safe call skips filling the pages when the adapter was never created.
        mForumHomeAdapter?.apply {
            setData(fragmentList)
        }
        // The adapter is filled before the strip is bound, and titles are matched to pages by
        // index, so nameList and fragmentList must line up.
        requireView().findViewById<SlidingTabLayout2>(R.id.tab_forum_home).setViewPager(requireView().findViewById<ViewPager2>(R.id.view_pager), nameList.toTypedArray())
        // Each reload resets to the first tab and styles it directly instead of relying on
        // onPageSelected.
        requireView().findViewById<SlidingTabLayout2>(R.id.tab_forum_home).currentTab = 0
        CommonUtils.setTabStyleForum(requireView().findViewById<SlidingTabLayout2>(R.id.tab_forum_home),0)
        // Stored last; the search button reads this config.
        forumViewModel.config = config
    }
}
