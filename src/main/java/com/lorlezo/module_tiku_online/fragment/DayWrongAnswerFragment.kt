/*
 * Hosts a ViewPager with a tab strip whose titles and child fragments come from the presenter
 * through setTabData. The page-change listener is registered in initView, before any adapter
 * exists, so it is already in place when data arrives. On each selection it restyles the tabs, and
 * setTabData styles tab 0 itself.
 */
package com.lorlezo.module_tiku_online.fragment

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.lorlezo.lib_model.adapter.CommonPagerAdapter
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.DayWrongAnswerContract
import com.lorlezo.module_tiku_online.presenter.DayWrongAnswerPresenter
import kotlinx.android.synthetic.main.fragment_day_wrong_answer.*

class DayWrongAnswerFragment:RealVisibleHintBaseFragment<String, DayWrongAnswerContract.View, DayWrongAnswerContract.Presenter>(), DayWrongAnswerContract.View {
    private val mPresenter = DayWrongAnswerPresenter()
    override fun getPresenter(): DayWrongAnswerPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_day_wrong_answer
    }

    override fun initView() {
        vp_d_w.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Only selection matters here; scroll callbacks are intentionally empty so tab styling
            // tracks the selected page.
            override fun onPageSelected(position: Int) {
                CommonUtils.setTabStyle(stl_d_w, position)
            }
        })
    }

    override fun setTabData(tabList: ArrayList<String>, mFragmentList: ArrayList<Fragment>) {
        // The pages are nested in this fragment, so they go through childFragmentManager rather
        // than the activity's manager.
        vp_d_w.adapter = CommonPagerAdapter(childFragmentManager, tabList.toTypedArray(), mFragmentList)
        stl_d_w.setViewPager(vp_d_w, tabList.toTypedArray())
        // onPageSelected fires only on later page changes, so the initial first tab must be styled
        // here explicitly.
        CommonUtils.setTabStyle(stl_d_w, 0)
    }
}
