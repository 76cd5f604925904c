/*
 * Loads shop types through the presenter on pull-to-refresh and shows them in a linear
 * RecyclerView. A tapped item ends the host activity with result code 1101 and the tapped
 * position. The presenter receives "app_types" from the arguments in initView. "app_id" is read
 * again on every showData so the adapter marks the current id. The first load starts when the
 * fragment first becomes visible, and refreshSuccess stops the refresh spinner.
 */
package com.lorlezo.module_find.fragment

import android.content.Intent
import android.os.Bundle

import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.bean.find.ShopTypeBean
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_find.R
import com.lorlezo.module_find.adapter.ShopTypeListAdapter
import com.lorlezo.module_find.contract.ShopTypeListContract
import com.lorlezo.module_find.presenter.ShopTypeListPresenter
import kotlinx.android.synthetic.main.fragment_shop_type_list.*

class ShopTypeListFragment : RealVisibleHintBaseFragment<String, ShopTypeListContract.View, ShopTypeListContract.Presenter>(), ShopTypeListContract.View {

    override fun getPresenter(): ShopTypeListPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_shop_type_list
    }


    private var mPresenter = ShopTypeListPresenter()
    private var mAdapter = ShopTypeListAdapter()

    override fun initView() {
        super.initView()
        mPresenter.setAppTypes(
            arguments?.getString(
                "app_types"
            )
        )
        initRecycleView()
        addListener()
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Passing false for the last argument lets the refresh listener fire, so the first fetch
        // goes through getData once the page is really visible.
        smartRefreshLayout.autoRefresh(100, 250, 1f, false)
    }

    override fun showData(mList: ArrayList<ShopTypeBean>?) {
        // A null or absent "app_id" becomes an empty string before reaching the adapter.
        val appId = arguments?.getString("app_id") ?: ""
        mAdapter.setAppId(appId)
        mAdapter.setList(mList)
    }

    override fun refreshSuccess() {
        smartRefreshLayout.finishRefresh()
    }

    private fun addListener() {
        smartRefreshLayout.setOnRefreshListener {
            mPresenter.getData()
        }
    }

    private fun initRecycleView() {
        recycleView.linear().run {
            mAdapter.setEmptyView(showLogoNullDataView("暂无数据"))
            mAdapter.setOnItemClickListener { adapter, view, position ->
                val data = adapter.getItem(position) as ShopTypeBean
                // The tapped id is written back into the arguments, and only the position goes
                // into the result Intent.
                this@ShopTypeListFragment.arguments?.putString("app_id", data.id)
                val intent = Intent()
                intent.putExtra("position", position)
                getMActivity().setResult(1101, intent)
                getMActivity().finish()
            }
            adapter(mAdapter)
        }
    }

    companion object {
        /**
         * "app_types" is stored only when non-null, while "app_id" is always stored, possibly as
         * null, which showData then turns into an empty string.
         */
        fun getInstance(appTypes: String?, app_id: String?): ShopTypeListFragment {
            val mInstance = ShopTypeListFragment()
            mInstance.arguments = Bundle().apply {
                if (appTypes != null) {
                    putString("app_types", appTypes)
                }
                putString("app_id", app_id)
            }
            return mInstance
        }
    }


}
