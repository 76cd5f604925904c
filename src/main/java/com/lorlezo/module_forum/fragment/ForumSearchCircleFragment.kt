/*
 * Runs the circle search screen. It copies app_id, app_type and category_id from the arguments
 * into the activity-scoped ForumSearchViewModel, with "0" as the category default. It then asks
 * the presenter for child tabs, hot searches and search history. The presenter replies through
 * configChildTab, which stores those three lists in the view model and fills the pager with two
 * fixed pages, posts and comments. initView attaches the empty adapter before that reply, so the
 * reply only has to supply pages and titles.
 */
package com.lorlezo.module_forum.fragment

import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewpager2.widget.ViewPager2
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.CircleSearchHotBean
import com.lorlezo.lib_model.bean.forum.ForumChildTabBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.widget.SlidingTabLayout2
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.presenter.ForumSearchCirclePresenter
import com.lorlezo.module_forum.viewmodel.ForumSearchViewModel
import com.lorlezo.module_my.contract.ForumSearchCircleContract

class ForumSearchCircleFragment : BasePresenterFragment<String, ForumSearchCircleContract.View, ForumSearchCircleContract.Presenter>(), ForumSearchCircleContract.View {

    override fun initLayoutId(): Int {
        return R.layout.fragment_circle_search
    }

    var mPresenter: ForumSearchCirclePresenter = ForumSearchCirclePresenter()
    override fun getPresenter(): IPresenter<ForumSearchCircleContract.View> {
        return mPresenter
    }

    /**
     * Shared through the host activity's store with anything else that reads ForumSearchViewModel
     * there.
     */
    private val mForumSearchViewModel: ForumSearchViewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(ForumSearchViewModel::class.java)
    }


    /**
     * Created on first access, which is initViewPager during initView.
     */
    private val mCircleSearchAdapter: ViewPager2FragmentAdapter by lazy { ViewPager2FragmentAdapter(childFragmentManager, lifecycle) }

    override fun initView() {
        super.initView()
        requireView().findViewById<RelativeLayout>(R.id.rl_circle_search).topNewMarginStatusBarHeight()
        // Back closes the whole host activity, not just this fragment.
        requireView().findViewById<RelativeLayout>(R.id.rl_circle_back)?.clickWithTrigger {
            finishActivity()
        }
        initViewPager()
    }

    override fun initData() {
        // Missing arguments pass null into detailAppId and detailAppType.
        mForumSearchViewModel.appId = detailAppId(arguments?.getString("app_id"))
        mForumSearchViewModel.appType = detailAppType(arguments?.getString("app_type"))
        mForumSearchViewModel.configId = arguments?.getString("category_id").emptyWithDefault("0")
        mPresenter.getChildTab(configId = mForumSearchViewModel.configId,appId = mForumSearchViewModel.appId,appType = mForumSearchViewModel.appType)
    }

    private fun initViewPager() {
        requireView().findViewById<ViewPager2>(R.id.vp_circle_search).adapter = mCircleSearchAdapter
        requireView().findViewById<ViewPager2>(R.id.vp_circle_search).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Restyles the tab strip so the selected index stands out.
                CommonUtils.setTabStyle(requireView().findViewById<SlidingTabLayout2>(R.id.tab_circle_search), position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    override fun configChildTab(list: List<ForumChildTabBean>, hotList: List<CircleSearchHotBean>, historyList: List<String>) {
        // The lists go into the view model before the pages are built.
        mForumSearchViewModel.childTab.value = list
        mForumSearchViewModel.searchHistory.value = historyList
        mForumSearchViewModel.searchHot.value = hotList
        // Title index 0 pairs with the post page and index 1 with the comment page; both lists
        // must keep this order.
        val ls = arrayListOf<String>("按帖子", "按评论")
        val fragments = arrayListOf<Fragment>()
        fragments.add(CircleSearchPostFragment())
        fragments.add(CircleSearchCommentFragment())
        mCircleSearchAdapter.setData(fragments)
        requireView().findViewById<SlidingTabLayout2>(R.id.tab_circle_search).setViewPager(requireView().findViewById<ViewPager2>(R.id.vp_circle_search), ls.toTypedArray())
        // A limit of 2 keeps both pages alive, so switching tabs does not recreate them.
        requireView().findViewById<ViewPager2>(R.id.vp_circle_search).offscreenPageLimit = 2

    }
}
