/*
 * Shows a paged list of system messages in a RecyclerView inside a SmartRefreshLayout, while the
 * presenter does the loading. Pull-to-refresh calls refreshData, and the presenter answers through
 * showMessageData, which replaces the list. Load-more calls loadMoreData, answered by
 * showMoreMessageData (which appends) or by noMoreData. The first time the fragment becomes
 * visible, it starts a refresh programmatically. Item taps go to the presenter's jumpDetail only
 * when the message's type fields allow it.
 */
package com.lorlezo.module_my.fragment

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_my.R
import com.lorlezo.module_my.adapter.SystemMyssageAdapter
import com.lorlezo.module_my.contract.SystemMessageContract
import com.lorlezo.module_my.presenter.SystemMessagePresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class SystemMessageFragment: RealVisibleHintBaseFragment<String, SystemMessageContract.View, SystemMessageContract.Presenter>(), SystemMessageContract.View {

    /**
     * The dialog is hidden on the UI thread. A non-empty content string is shown as an error, and
     * an empty one means there is nothing to report.
     */
    override fun closeDialogInUi(content: String) {
        mActivity.runOnUiThread { hideDialog() }
        if (content.isNotEmpty()) {
            showError(content)
        }
    }

    private var mPresenter = SystemMessagePresenter()

    private var mAdapter = SystemMyssageAdapter()

    override fun getPresenter(): SystemMessagePresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_system_message
    }

    override fun initView() {
        super.initView()
        requireView().findViewById<RecyclerView>(R.id.system_message_recycleview).linear().adapter(mAdapter)
        mAdapter.run {
            setEmptyView(showNullDataView("暂无内容"))

            // Although named headerItem, this blank TextView is added as a footer, leaving 25 dp
            // of space below the last message.
            var headerItem = TextView(mActivity).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(25f)
                )
            }

            this.addFooterView(headerItem)
        }



        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            mPresenter.refreshData()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            mPresenter.loadMoreData()
        }
        // getOrNull skips a position that no longer exists in the data. For type "10", t_type "12"
        // or "13" always opens, and any other t_type opens unless it is "16" without
        // authentication_reward "1". For example, t_type "16" with reward "0" does nothing. Any
        // other type opens only when is_link is "1".
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.adapter_system_message_item) {
                val homeMessageItemBean = mAdapter.data.getOrNull(position)
                homeMessageItemBean?.let {
                    if (it.type == "10") {
                        // t_type 为 16 时需已获认证奖励才可跳转
                        if(it.t_type == "12" || it.t_type == "13"){
                            mPresenter.jumpDetail(it)
                        } else if (it.t_type != "16" || it.authentication_reward == "1"){
                            mPresenter.jumpDetail(it)
                        }
                    } else if (it.is_link == "1") {
                        mPresenter.jumpDetail(it)
                    }
                }
            }
        }
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Waits 100 ms, then animates the header over 250 ms at drag rate 1.0. Because
        // animationOnly is false, the refresh listener fires and loads the first page.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh(100, 250, 1.0f,false)
    }

    override fun showMessageData(list: List<HomeMessageItemBean>) {
        // setNewData replaces the whole list, so a refresh drops pages loaded earlier;
        // finishRefresh then closes the header.
        mAdapter.setNewData(list)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }

    override fun showMoreMessageData(list: List<HomeMessageItemBean>) {
        mAdapter.addData(list)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
    }

    override fun noMoreData() {
        // Ends the load-more animation and marks the list as fully loaded, so further load-more
        // gestures stop calling the presenter until the state is reset.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
    }

}
