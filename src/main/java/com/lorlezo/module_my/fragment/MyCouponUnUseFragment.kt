/*
 * Shows the unused coupons as a paged list that is pulled to refresh and scrolled to load more,
 * with the presenter fetching the data and calling back into this View. A refresh gesture calls
 * refresh(), and its results replace the list through showRefreshlist; a load-more gesture calls
 * loadMoreCoupon(), and its results are appended through showLoadMoreList. The three finish
 * methods let the presenter stop the matching refreshLayout indicator once a request ends.
 */
package com.lorlezo.module_my.fragment

import androidx.recyclerview.widget.LinearLayoutManager

import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.module_my.R
import com.lorlezo.module_my.adapter.CouponAdapter
import com.lorlezo.module_my.contract.MyCouponUnUseContract
import com.lorlezo.module_my.presenter.MyCouponUnUsePresenter
import kotlinx.android.synthetic.main.fragment_coupon_list.*

class MyCouponUnUseFragment : BasePresenterFragment<String, MyCouponUnUseContract.View, MyCouponUnUseContract.Presenter>(), MyCouponUnUseContract.View {

    private var mPresenter = MyCouponUnUsePresenter()
    private var mAdapter = CouponAdapter()

    override fun getPresenter(): IPresenter<MyCouponUnUseContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_coupon_list
    }

    override fun initView() {
        super.initView()
        system_message_recycleview.layoutManager = LinearLayoutManager(mActivity)
        system_message_recycleview.adapter = mAdapter
        // The placeholder shows whenever the adapter holds no items, including after a refresh
        // that returns an empty list.
        mAdapter.setEmptyView(showNullDataView("暂无优惠券"))
        refreshLayout.setOnRefreshListener {
            mPresenter.refresh()
        }
        refreshLayout.setOnLoadMoreListener {
            mPresenter.loadMoreCoupon()
        }
    }

    override fun showRefreshlist(list: List<CouponItemBean>) {
        // Replaces all rows, so earlier pages are dropped on refresh.
        mAdapter.setNewData(list)
    }

    override fun showLoadMoreList(list: List<CouponItemBean>) {
        mAdapter.addData(list)
    }

    override fun finishRefresh() {
        refreshLayout.finishRefresh()
    }

    override fun finishLoadMore() {
        refreshLayout.finishLoadMore()
    }

    override fun finishLoadMoreWithNothing() {
        // Tells the layout there is no further page.
        refreshLayout.finishLoadMoreWithNoMoreData()
    }
}
