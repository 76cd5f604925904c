package com.lorlezo.module_my.fragment

import com.lorlezo.lib_model.adapter.HomePagerAdapter
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.module_my.R
import kotlinx.android.synthetic.main.fragment_my_coupon.*

/**
 * 我的优惠券: the unused and the used coupons, one tab each.
 */
class MyCouponFragment : BaseFragment() {

    override fun initLayoutId(): Int = R.layout.fragment_my_coupon

    override fun initView() {
        val adapter = HomePagerAdapter(childFragmentManager)
        adapter.addFragment(MyCouponUnUseFragment())
        adapter.addFragment(MyCouponUseFragment())
        vp_my_coupon.adapter = adapter
        stl_my_coupon.setViewPager(vp_my_coupon, arrayOf("未使用", "已使用"))
    }
}
