package com.lorlezo.module_forum.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewpager2.widget.ViewPager2
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.City
import com.lorlezo.lib_model.bean.find.Province
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.contract.RecruitHomeContract
import com.lorlezo.module_forum.presenter.RecruitHomePresenter
import com.lorlezo.module_forum.viewmodel.RecruitViewModel
import com.lorlezo.module_forum.widget.PopCity
import com.lorlezo.module_forum.widget.PopIntention
import com.lorlezo.module_forum.widget.PopRecruitStatus
import kotlinx.android.synthetic.main.fragment_recruit_home.*

/**
 * Job-postings home: tabs 公告 / 职位 / 收藏 from RecruitHomePresenter, above them the city and
 * enrolment-status filters. A chosen filter is stored in the activity-scoped RecruitViewModel and
 * announced through locationInitResult / statusChange, which the list pages observe.
 */
class RecruitHomeFragment : RealVisibleHintBaseFragment<String, RecruitHomeContract.View, RecruitHomeContract.Presenter>(), RecruitHomeContract.View {
    private val mPresenter = RecruitHomePresenter()
    private val mAdapter by lazy { ViewPager2FragmentAdapter(childFragmentManager, lifecycle) }
    private val recruitViewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(RecruitViewModel::class.java)
    }
    private val cityPop by lazy {
        PopCity(mActivity).apply {
            callback = { city ->
                recruitViewModel.cityCode = city.citycode ?: ""
                recruitViewModel.cityName = city.title ?: ""
                tv_recruit_city.text = city.title.takeUnless { it.isNullOrEmpty() } ?: "全部城市"
                recruitViewModel.locationInitResult.postValue(true)
            }
        }
    }
    private val statusPop by lazy {
        PopRecruitStatus(mActivity).apply {
            callback = { status ->
                recruitViewModel.status = status
                tv_recruit_status.text = arrayOf("全部状态", "即将报名", "正在报名", "已结束").getOrElse(status.toIntOrNull() ?: 0) { "全部状态" }
                recruitViewModel.statusChange.postValue(true)
            }
        }
    }

    override fun getPresenter(): IPresenter<RecruitHomeContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_recruit_home

    override fun initView() {
        super.initView()
        vp_recruit_home.adapter = mAdapter
        vp_recruit_home.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                recruitViewModel.currentParentPage = position
            }
        })
        tv_recruit_city.clickWithTrigger {
            recruitViewModel.popShow.postValue(true)
            mPresenter.getCities(recruitViewModel.cityCode)
        }
        tv_recruit_status.clickWithTrigger {
            recruitViewModel.popShow.postValue(true)
            statusPop.showPopupWindow(ll_recruit_filter, recruitViewModel.status)
        }
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        mPresenter.getRecruitHomeTab()
    }

    override fun showRecruitHomeTab(tabPosition: Int, mutableList: List<String>?, fragmentList: List<Fragment>) {
        mAdapter.setData(fragmentList)
        stl_recruit_home.setViewPager(vp_recruit_home, mutableList.orEmpty().toTypedArray())
        stl_recruit_home.currentTab = tabPosition
    }

    override fun showCityPop(mutableList: List<Province>, selectCity: City?) {
        cityPop.showPop(ll_recruit_filter, mutableList.toMutableList(), selectCity)
    }

    override fun showIntentionPop() {
        PopIntention(mActivity).showPop(ll_recruit_filter, listOf())
    }
}
