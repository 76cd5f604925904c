package com.lorlezo.module_my.fragment.myorder

import androidx.recyclerview.widget.LinearLayoutManager
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.personal.MyOrderFlowBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.MyOrderFlowContract
import com.lorlezo.module_my.presenter.MyOrderFlowPresenter
import kotlinx.android.synthetic.main.fragment_my_order_flow.*

/**
 * 订单记录: the history of the order named by the "order_id" argument, one line a step.
 */
class MyOrderFlowFragment : BasePresenterFragment<String, MyOrderFlowContract.View, MyOrderFlowContract.Presenter>(),
        MyOrderFlowContract.View {
    private val mPresenter = MyOrderFlowPresenter()
    private val mAdapter = object : BaseQuickAdapter<MyOrderFlowBean, BaseViewHolder>(R.layout.item_my_order_flow) {
        override fun convert(holder: BaseViewHolder, item: MyOrderFlowBean) {
            holder.setText(R.id.tv_order_flow_msg, item.msg)
            holder.setText(R.id.tv_order_flow_time, item.create_at)
        }
    }

    override fun getPresenter(): MyOrderFlowContract.Presenter = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_my_order_flow

    override fun initView() {
        super.initView()
        rv_order_flow.layoutManager = LinearLayoutManager(mActivity)
        rv_order_flow.adapter = mAdapter
    }

    override fun showOrderHistoryList(list: java.util.ArrayList<MyOrderFlowBean>) {
        mAdapter.setList(list)
    }
}
