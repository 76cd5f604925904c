package com.lorlezo.module_my.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.online.ExportHistoryBean
import com.lorlezo.lib_model.help.ExportDownHelper
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.MyExportContract
import com.lorlezo.module_my.presenter.MyExportPresenter
import kotlinx.android.synthetic.main.fragment_my_export.*

/**
 * 导出历史: the exported documents, page by page; a tap downloads and opens one.
 */
class MyExportFragment : BasePresenterFragment<String, MyExportContract.View, MyExportContract.Presenter>(),
        MyExportContract.View {
    private val mPresenter = MyExportPresenter()
    private val mAdapter = object : BaseQuickAdapter<ExportHistoryBean, BaseViewHolder>(R.layout.item_my_export) {
        override fun convert(holder: BaseViewHolder, item: ExportHistoryBean) {
            holder.setText(R.id.tv_export_title, item.title)
            holder.setText(R.id.tv_export_time, item.ctime)
        }
    }

    override fun getPresenter(): MyExportContract.Presenter = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_my_export

    override fun initView() {
        super.initView()
        rv_export.layoutManager = LinearLayoutManager(mActivity)
        rv_export.adapter = mAdapter
        mAdapter.setEmptyView(R.layout.my_empty_view)
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItem(position)
            if (!item.file_url.isNullOrEmpty()) {
                ExportDownHelper.downLoadAndSeeFile(mActivity, item.file_url!!, item.title ?: "")
            }
        }
        srl_export.setOnRefreshListener { mPresenter.loadData(true) }
        srl_export.setOnLoadMoreListener { mPresenter.loadData(false) }
    }

    override fun initData() {
        mPresenter.loadData(true)
    }

    override fun showData(list: List<ExportHistoryBean>) {
        srl_export.finishRefresh()
        srl_export.finishLoadMore()
        mAdapter.setList(list.toList())
    }

    override fun noMoreData(noMore: Boolean) {
        srl_export.setEnableLoadMore(!noMore)
    }
}
