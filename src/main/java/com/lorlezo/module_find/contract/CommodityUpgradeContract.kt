/*
 * Declares a contract where the presenter requests goods level data by app id, app type and level
 * type, and the view renders the returned GoodsLevelListBean list.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.GoodsLevelListBean

interface CommodityUpgradeContract {

    interface View : IBaseView {
        fun showGoodsLevelList(list: List<GoodsLevelListBean>)
    }

    interface Presenter : IPresenter<View> {
        fun getGoodsLevelList(appId: String, appType: String, levelType: String)
    }
}
