/*
 * Lists goods upgrade levels for an app and links each level to its shop detail page. initView
 * attaches an empty AdapterCommodityUpgrade to the list. initData asks the presenter for levels
 * using the app_id, app_type and goods_level_type arguments. The presenter then calls
 * showGoodsLevelList, which fills that same adapter and wires the level clicks.
 */
package com.lorlezo.module_find.fragment

import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.adapter.AdapterCommodityUpgrade
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.find.GoodsLevelListBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_find.R
import com.lorlezo.module_find.contract.CommodityUpgradeContract
import com.lorlezo.module_find.presenter.CommodityUpgradePresenter

class CommodityUpgradeFragment : BasePresenterFragment<String, CommodityUpgradeContract.View, CommodityUpgradeContract.Presenter>(), CommodityUpgradeContract.View {

    var mPresenter = CommodityUpgradePresenter()

    override fun getPresenter(): CommodityUpgradePresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_commodity_upgrade
    }

    override fun initView() {

        val adapter = AdapterCommodityUpgrade()
        requireView().findViewById<RecyclerView>(R.id.rv_goods).linear().adapter(adapter)
    }

    override fun initData() {
        // When goods_level_type is absent it falls back to "1", and the app id and type go through
        // detailAppId and detailAppType.
        mPresenter.getGoodsLevelList(detailAppId(arguments?.getString("app_id")),
            detailAppType(arguments?.getString("app_type")),
            arguments?.getString("goods_level_type") ?: "1")
    }

    override fun showGoodsLevelList(list: List<GoodsLevelListBean>) {
        (requireView().findViewById<RecyclerView>(R.id.rv_goods).adapter as AdapterCommodityUpgrade).apply {
            setEmptyView(showNullDataView())
            setNewInstance(list)
            setLevelClick {
                // Each click reads the arguments again and opens the detail page for the clicked
                // item's goods_id.
                ARouterUtils.goToShopDetailActivity(it.goods_id, 0,
                    detailAppId(arguments?.getString("app_id")),
                    detailAppType(arguments?.getString("app_type")), mActivity)
            }
        }
    }
}
