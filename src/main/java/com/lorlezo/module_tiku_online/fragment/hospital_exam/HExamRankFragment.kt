/*
 * Hosts the exam ranking screen: a collapsing header whose title comes from the activity intent,
 * and a tab bar over a two-page ViewPager. The pages are the ranking list and the score analysis.
 * initView reads the exam id from the intent and passes it to both child fragments through their
 * getInstance factories. It then links the tabs and the pager so each follows the other, and fades
 * the header image in as the app bar collapses.
 */
package com.lorlezo.module_tiku_online.fragment.hospital_exam

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.BarUtils
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.lorlezo.lib_model.adapter.CommonFragmentPageAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.app.TabEntity
import com.lorlezo.lib_model.contract.EmptyContract
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.presenter.EmptyPresenter
import com.lorlezo.module_tiku_online.R

class HExamRankFragment : BasePresenterFragment<String, EmptyContract.View, EmptyContract.Presenter>(), EmptyContract.View {
    override fun getPresenter(): EmptyPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_h_exam_rank
    }

    var mPresenter: EmptyPresenter = EmptyPresenter()
    private val mTabEntities = java.util.ArrayList<CustomTabEntity>()
    /**
     * Taken from the intent's "EXAM_ID" extra, or "" when that extra is missing.
     */
    var examId = ""
    override fun initView() {
        super.initView()
        mView.findViewById<View>(R.id.rl_title_bar).topNewMarginStatusBarHeight()
        val toolbarLayout = requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsing_layout)
        // The collapsed height grows by the status bar height, matching the status-bar margin
        // given to the title bar above, so the collapsed header still leaves room for it.
        toolbarLayout.minimumHeight = toolbarLayout.minimumHeight + BarUtils.getStatusBarHeight()
        requireView().findViewById<TextView>(R.id.rank_title).text = mActivity.intent.getStringExtra("title")
        examId = mActivity.intent.getStringExtra("EXAM_ID") ?: ""
        val mFragments = ArrayList<Fragment>()
        // The page order must match the order of the tab labels added below, because a tab
        // position and a page index are used as the same number. The list page is given an empty
        // app id and app type.
        mFragments.add(HExamRankListFragment.getInstance(examId, "", ""))
        mFragments.add(HExamScoreStatisticsFragment.getInstance(examId))

        mTabEntities.add(TabEntity("全部考生",0,0))
        mTabEntities.add(TabEntity("成绩分析",0,0))
        val adapter = CommonFragmentPageAdapter(childFragmentManager, mFragments)
        requireView().findViewById<ViewPager>(R.id.viewpager).adapter = adapter
        // There are only two pages, so a limit of 2 keeps both alive, and switching tabs does not
        // rebuild the list or reload the web page.
        requireView().findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = 2

        requireView().findViewById<CommonTabLayout>(R.id.rank_tab_layout).setTabData(mTabEntities)

        // Alpha = |verticalOffset| / totalScrollRange. For example, an offset of -150 with a range
        // of 300 gives 0.5. Fully expanded gives 0, and fully collapsed gives 1.
        requireView().findViewById<AppBarLayout>(R.id.app_bar_layout).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            requireView().findViewById<ImageView>(R.id.iv_title_bg).alpha = Math.abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange
        })
        // Tapping a tab moves the pager, and the page listener below moves the tab, so the two
        // stay on the same position whether the user taps or swipes.
        requireView().findViewById<CommonTabLayout>(R.id.rank_tab_layout).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                requireView().findViewById<ViewPager>(R.id.viewpager).currentItem = position
            }

            override fun onTabReselect(position: Int) {}
        })
        requireView().findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                requireView().findViewById<CommonTabLayout>(R.id.rank_tab_layout).currentTab = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        requireView().findViewById<ImageView>(R.id.rank_back).clickWithTrigger { finishActivity() }
    }
}
