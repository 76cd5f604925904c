/*
 * Extends the presenter fragment into a pull-to-refresh list: the subclass supplies the
 * BaseQuickAdapter, the RecyclerView is bound with a vertical LinearLayoutManager, and the refresh
 * layout forwards pull-down and pull-up to the presenter's getRefreshList and getMoreList. Results
 * come back through showRefreshList, showMoreList and the fail methods, which feed the adapter and
 * close the matching refresh or load-more animation.
 */
package com.lorlezo.lib_model.base.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.base.interfaces.LcePresenter
import com.lorlezo.lib_model.base.interfaces.LceView
import com.lorlezo.lib_model.widget.RocketHeader

abstract class BaseListPresenterFragment<M : Any, K : BaseViewHolder, V : LceView<M>, P : LcePresenter<V>> :
    BasePresenterFragment<M, V, P>() {
    lateinit var mAdapter: BaseQuickAdapter<M, K>
    lateinit var mRecyclerView: RecyclerView
    override fun initView() {
        super.initView()
        // setAdapter has to assign mAdapter before setRecyclerView reads it, as both fields are
        // lateinit and reading one unset throws.
        setAdapter()
        setRecyclerView()
    }

    override fun findViewById() {
        super.findViewById()
        // The RecyclerView id comes from the lib_common resources, so every subclass layout must
        // contain a view with that id.
        mRecyclerView =
            mView.findViewById(com.lorlezo.lib_common.R.id.recyclerView)
    }

    @Suppress("UNCHECKED_CAST")
    override fun setRefreshLayout() {
        mRefreshLayout?.setRefreshHeader(RocketHeader(mActivity))
        mRefreshLayout?.setFooterHeight(0f)
        mRefreshLayout?.setEnableLoadMore(true)
        // The presenter is cast to P without a type check, hence the suppression on this method.
        mRefreshLayout?.setOnRefreshListener { (getPresenter() as P).getRefreshList() }
        mRefreshLayout?.setOnLoadMoreListener { (getPresenter() as P).getMoreList() }
    }

    protected abstract fun setAdapter()
    open fun setRecyclerView() {
        if (mRecyclerView != null && mAdapter != null) {
            mRecyclerView.setHasFixedSize(true)
            mRecyclerView.layoutManager = LinearLayoutManager(mActivity)
            mRecyclerView.adapter = mAdapter
        }
    }

    /**
     * 下拉刷新后给adapter置值
     */
    open fun showRefreshList(resultList: List<M>) {
        mAdapter.setNewData(resultList)
        mRefreshLayout?.finishRefresh()
        if (resultList.isEmpty()) {
            // An empty refresh result swaps in the null-data view as the adapter's empty view.
            mAdapter.setEmptyView(super.showNullDataView())
        }
    }

    /**
     * 上拉加载更多设置数据
     */
    fun showMoreList(resultList: List<M>) {
        mAdapter.addData(resultList)
        mRefreshLayout?.finishLoadMore()
    }

    fun showChanged(resultList: List<M>, position: Int) {
        // Inserts the list starting at position without removing existing items.
        mAdapter.addData(position, resultList)
    }

    override fun showRefreshFail() {
        mRefreshLayout?.finishRefresh(false)
        // A failed refresh closes the header with a failure state and shows the null-data view,
        // whatever the adapter already holds.
        mAdapter.setEmptyView(super.showNullDataView())
    }

    fun showMoreFail() {
        mRefreshLayout?.finishLoadMore(false)
    }

    override fun isRefresh(): Boolean {
        return true
    }


}
