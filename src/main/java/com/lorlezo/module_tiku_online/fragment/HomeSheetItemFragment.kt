/*
 * Shows a pull-to-refresh list of question sheets whose data comes from a presenter. newInstance
 * stores the app id, app type and user id as arguments; initView hands them to the presenter, then
 * sets up the list and refresh listener, and initData asks the presenter for the first load. The
 * presenter answers through showData and refreshSuccess. Configuration changes and the night-mode
 * event make the adapter rebind its rows.
 */
package com.lorlezo.module_tiku_online.fragment

import android.content.res.Configuration
import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetBean
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.sheet.TiKuSheetAdapter
import com.lorlezo.module_tiku_online.contract.HomeSheetItemContract
import com.lorlezo.module_tiku_online.presenter.HomeSheetItemPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class HomeSheetItemFragment constructor() : RealVisibleHintBaseFragment<String, HomeSheetItemContract.View, HomeSheetItemContract.Presenter>(), HomeSheetItemContract.View {

    companion object {
        fun newInstance(appID: String, appType: String, userID: String): HomeSheetItemFragment {
            val fragment = HomeSheetItemFragment()
            val bundle = Bundle()
            bundle.putString("app_id", appID)
            bundle.putString("app_type", appType)
            bundle.putString("user_id", userID)
            fragment.arguments = bundle
            return fragment
        }
    }
    private var mAdapter = TiKuSheetAdapter()
    private var mPresenter = HomeSheetItemPresenter()
    override fun getPresenter(): HomeSheetItemPresenter {
        return mPresenter
    }

    override fun initLayoutId() = R.layout.fragment_tiku_sheet

    override fun getIntent(): Bundle? {
        return arguments
    }

    override fun initView() {
        super.initView()
        // Each value is null if the arguments or that key are missing; this must run before
        // initRecycleView, which reads the values back from the presenter.
        mPresenter.setUserIdAppIdType(arguments?.getString("app_id"),arguments?.getString("app_type"),arguments?.getString("user_id"))
        initRecycleView()
        addListener()
    }

    override fun initData() {
        mPresenter.refreshData()
    }

    override fun refreshSuccess() {
        // Needs the fragment's view to exist; the not-null assertion throws if this is called
        // while view is null.
        view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh()
    }

    override fun showData(mList: ArrayList<TiKuQuestionSheetBean>) {
        // Replaces the adapter's whole list rather than appending.
        mAdapter.setNewData(mList)
    }

    private fun addListener() {
        // Each pull repeats the same refreshData used for the first load.
        view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnRefreshListener { mPresenter.refreshData() }
    }

    private fun initRecycleView() {
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.recycler_view).linear()
        mAdapter.setEmptyView(showLogoNullDataView("暂无数据"))
        recyclerView.adapter(mAdapter)
        mAdapter.setAppIdType(mPresenter.appID,mPresenter.appType)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mAdapter.notifyDataSetChanged()
    }
    override fun receiveEvent(selectTagEvent: String) {
        // Only this exact string triggers a redraw; every other event is ignored.
        if(selectTagEvent=="night_mode_change"){
            mAdapter.notifyDataSetChanged()
        }
    }

}
