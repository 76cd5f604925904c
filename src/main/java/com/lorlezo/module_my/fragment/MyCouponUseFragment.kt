/*
 * Shows the used coupons with the same paged list, pull-to-refresh and load-more wiring as the
 * unused list, but with CouponOutOfCommissionAdapter for the rows. The refresh and load-more
 * gestures call the presenter, which sends pages back through showRefreshlist (replacing the data)
 * or showLoadMoreList (appending it). It then ends the indicator through finishRefresh or
 * finishLoadMore.
 */
package com.lorlezo.module_my.fragment

import androidx.recyclerview.widget.LinearLayoutManager

import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.module_my.R
import com.lorlezo.module_my.adapter.CouponOutOfCommissionAdapter
import com.lorlezo.module_my.contract.MyCouponUseContract
import com.lorlezo.module_my.presenter.MyCouponUsePresenter
import kotlinx.android.synthetic.main.fragment_coupon_list.*

//已使用
class MyCouponUseFragment : BasePresenterFragment<String, MyCouponUseContract.View, MyCouponUseContract.Presenter>(), MyCouponUseContract.View {
    private var mPresenter = MyCouponUsePresenter()
    private var mAdapter = CouponOutOfCommissionAdapter()

    override fun getPresenter(): IPresenter<MyCouponUseContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_coupon_list
    }

    override fun initView() {
        super.initView()
        system_message_recycleview.layoutManager = LinearLayoutManager(mActivity)
        system_message_recycleview.adapter = mAdapter
        // The adapter shows this view when it holds no items.
        mAdapter.setEmptyView(showNullDataView("暂无优惠券"))
        refreshLayout.setOnRefreshListener {
            mPresenter.refresh()
        }
        refreshLayout.setOnLoadMoreListener {
            mPresenter.loadMoreCoupon()
        }
    }

    override fun showRefreshlist(list: List<CouponItemBean>) {
        mAdapter.setNewData(list)
    }

    override fun showLoadMoreList(list: List<CouponItemBean>) {
        // Appends after the existing rows, so a page delivered twice would show its items twice.
        mAdapter.addData(list)
    }

    override fun finishRefresh() {
        refreshLayout.finishRefresh()
    }

    override fun finishLoadMore() {
        refreshLayout.finishLoadMore()
    }
}
