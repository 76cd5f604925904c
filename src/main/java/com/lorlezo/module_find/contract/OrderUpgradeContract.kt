/*
 * Declares a contract whose presenter fetches goods level data with no arguments. Its view shows a
 * level layout, a goods layout, or an empty state.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.GoodsLevelListBean

interface OrderUpgradeContract {

    interface View : IBaseView {
        fun showLevelLayout(list: MutableList<GoodsLevelListBean>)
        fun showNoGoodsLayout()
        fun showGoodsLayout(list: MutableList<GoodsLevelListBean>)
    }

    interface Presenter : IPresenter<View> {
        fun getGoodsLevelList()
    }
}
