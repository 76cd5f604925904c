/*
 * Shows a ranking screen with a collapsing header above a pager of ranking list pages, which can
 * also be headed by a tab strip. initView offsets the title bar below the status bar and fades the
 * title background as the app bar collapses. It links the tab strip and the pager in both
 * directions, and it makes the back control close the activity. initTab builds either three pages
 * with visible tabs or one page with hidden tabs. Every page gets the same presenter values and
 * this fragment's "score_str" argument.
 */
package com.lorlezo.module_fushi.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.BarUtils
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.android.material.appbar.AppBarLayout
import com.lorlezo.lib_model.adapter.CommonFragmentPageAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.app.TabEntity
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.module_fushi.R
import com.lorlezo.module_fushi.contract.ChuShiRankContract
import com.lorlezo.module_fushi.presenter.ChuShiRankPresenter
import kotlinx.android.synthetic.main.fragment_chu_shi_rank.*
import kotlin.math.abs

class ChuShiRankFragment : BasePresenterFragment<String, ChuShiRankContract.View,
        ChuShiRankContract.Presenter>(), ChuShiRankContract.View {

    /**
     * The presenter is created with the fragment. initTab copies its configId, rankType, appId and
     * appType into each page's arguments, so the values current at that moment are the ones the
     * pages receive.
     */
    var mPresenter = ChuShiRankPresenter()

    override fun getPresenter(): ChuShiRankPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_chu_shi_rank
    }

    /**
     * The offset listener turns the app bar's negative offset into alpha. For example, i = -150
     * with totalScrollRange 300 gives 0.5, and full collapse gives 1.0.
     */
    override fun initView() {
        super.initView()
        (mView.findViewById<View>(R.id.rl_title_bar).layoutParams as LinearLayout.LayoutParams).topMargin =
                BarUtils.getStatusBarHeight()
        // The collapsed height grows by the same status bar height as the title margin, so the
        // pinned bar still clears the status bar. The height is added to its current value rather
        // than set outright.
        collapsing_layout.minimumHeight = collapsing_layout.minimumHeight +
                BarUtils.getStatusBarHeight()
        // Fade in the title background as the app bar collapses
        app_bar_layout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, i ->
            iv_title_bg.alpha = abs(i).toFloat() / layout.totalScrollRange
        })
        // Picking a tab moves the pager to the matching page index.
        rank_tab_layout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                viewpager.currentItem = position
            }

            override fun onTabReselect(position: Int) {

            }
        })
        // Swiping the pager updates the selected tab, keeping both views on the same position.
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                rank_tab_layout.currentTab = position
            }
        })
        rank_back.clickWithTrigger {
            finishActivity()
        }
    }

    /**
     * The pages' index values decide which banner each ChuShiRankItemFragment shows. Index 1 and 2
     * get their own banners, while 0 and -1 fall through to the rankType check. This method uses
     * view!!, so it needs the fragment's view to exist.
     */
    override fun initTab(isChuShi: Boolean) {
        val list = arrayListOf<Fragment>()
        val tabList = arrayListOf<CustomTabEntity>()
        if (isChuShi) {
            // Label order matches the page indices 0, 1 and 2 passed below.
            val tabDataStrings = arrayListOf("全部考生", "报考医院", "报考专业")
            tabList.add(TabEntity(tabDataStrings[0], 0, 0))
            tabList.add(TabEntity(tabDataStrings[1], 0, 0))
            tabList.add(TabEntity(tabDataStrings[2], 0, 0))

            list.add(
                    ChuShiRankItemFragment.getInstance(mPresenter.configId,
                            mPresenter.rankType, 0, arguments?.getString("score_str"),
                            mPresenter.appId, mPresenter.appType)
            )
            list.add(
                    ChuShiRankItemFragment.getInstance(mPresenter.configId,
                            mPresenter.rankType, 1, arguments?.getString("score_str"),
                            mPresenter.appId, mPresenter.appType),
            )
            list.add(
                    ChuShiRankItemFragment.getInstance(mPresenter.configId,
                            mPresenter.rankType, 2, arguments?.getString("score_str"),
                            mPresenter.appId, mPresenter.appType),
            )
            rank_tab_layout.visible()
        } else {
            // The single-page case replaces the header description text and uses index -1 for its
            // only page.
            view!!.findViewById<TextView>(R.id.tv_top_des).text = "仅显示您在相同调剂专业考生中的排名，不包括第一志愿考生的排名。"
            val tabDataStrings = arrayListOf("全部考生")
            tabList.add(TabEntity(tabDataStrings[0], 0, 0))
            list.add(
                    ChuShiRankItemFragment.getInstance(mPresenter.configId,
                            mPresenter.rankType, -1, arguments?.getString("score_str"),
                            mPresenter.appId, mPresenter.appType),
            )
            // With one page the tab strip is hidden, but it still gets its one-entry tab data at
            // the end.
            rank_tab_layout.gone()
        }

        // childFragmentManager is used because the pages are nested inside this fragment.
        val mAdapter = CommonFragmentPageAdapter(childFragmentManager, list)
        view!!.findViewById<ViewPager>(R.id.viewpager).adapter = mAdapter
        // The limit equals the tab count (3 or 1), so every page stays alive while switching tabs.
        view!!.findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = tabList.size
        view!!.findViewById<CommonTabLayout>(R.id.rank_tab_layout).setTabData(tabList)
    }
}
