/*
 * Shows weekly and monthly invitation counts and two tabbed child lists. initView only applies the
 * status-bar top margin to the title bar and makes the back button finish the activity. The pager
 * is built by initTab, which runs from showInfo after the four counts are written. So the tabs
 * exist only once an AgentInvitationPersonBean has been shown. Each tab is an ItemIFAgentFragment
 * built from the presenter's appId and appType, paired by position with its title.
 */
package com.lorlezo.module_my.fragment

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.AgentInvitationPersonBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.widget.SlidingTabLayout2
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.InviteFriendsAgentContract
import com.lorlezo.module_my.presenter.InviteFriendsAgentPresenter

class InviteFriendsAgentFragment : BasePresenterFragment<String, InviteFriendsAgentContract.View, InviteFriendsAgentContract.Presenter>(), InviteFriendsAgentContract.View {

    override fun initLayoutId(): Int {
        return R.layout.fragment_invite_friends_agent
    }

    /**
     * Also supplies the appId and appType that initTab passes to each page.
     */
    private var mPresenter = InviteFriendsAgentPresenter()
    override fun getPresenter(): IPresenter<InviteFriendsAgentContract.View> {
        return mPresenter
    }


    /**
     * Created on first use in initTab; the childFragmentManager and this fragment's lifecycle make
     * the pages child fragments of this one.
     */
    private val mViewPagerAdapter: ViewPager2FragmentAdapter by lazy {
        ViewPager2FragmentAdapter(childFragmentManager, lifecycle)
    }

    override fun initView() {
        val mTitleBar = requireView().findViewById<RelativeLayout>(R.id.rl_title)
        mTitleBar.topNewMarginStatusBarHeight()
        requireView().findViewById<ImageView>(R.id.iv_back).clickWithTrigger {
            finishActivity()
        }
    }

    /**
     * Order matters: the page callback is registered, then the adapter is attached and filled, and
     * only then is SlidingTabLayout2 bound with titles listed in the same order as the fragments.
     */
    private fun initTab() {
        val titles = ArrayList<String>()
        titles.add("全部题库（本月）")
        titles.add("本题库（本月）")
        val fragments = mutableListOf<Fragment>()
        // The two pages differ only in the third argument, 0 or 1, matching the first and second
        // title.
        fragments.add(ItemIFAgentFragment.getInstance(mPresenter.appId, mPresenter.appType,0))
        fragments.add(ItemIFAgentFragment.getInstance(mPresenter.appId, mPresenter.appType,1))

        requireView().findViewById<ViewPager2>(R.id.view_pager).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Restyles the tab strip through CommonUtils.setTabStyle18To15 for the newly selected
            // position.
            override fun onPageSelected(position: Int) {
                CommonUtils.setTabStyle18To15(requireView().findViewById(R.id.stl_tab), position)
            }

        })
        requireView().findViewById<ViewPager2>(R.id.view_pager).adapter = mViewPagerAdapter
        mViewPagerAdapter.setData(fragments)
        // Keeps one neighbouring page alive; with two pages, both stay created.
        requireView().findViewById<ViewPager2>(R.id.view_pager).offscreenPageLimit = 1
        requireView().findViewById<SlidingTabLayout2>(R.id.stl_tab).setViewPager(requireView().findViewById<ViewPager2>(R.id.view_pager), titles.toTypedArray())

    }

    /**
     * Each count is shown with the suffix "人"; tab setup waits until this data arrives.
     */
    override fun showInfo(bean: AgentInvitationPersonBean) {
        requireView().findViewById<TextView>(R.id.tv_week_tk_num).text = bean.thisclass_week_count.toString() + "人"
        requireView().findViewById<TextView>(R.id.tv_week_all_num).text = bean.allclass_week_count.toString() + "人"
        requireView().findViewById<TextView>(R.id.tv_moon_tk_num).text = bean.thisclass_month_count.toString() + "人"
        requireView().findViewById<TextView>(R.id.tv_moon_all_num).text = bean.allclass_month_count.toString() + "人"
        initTab()
    }
}
