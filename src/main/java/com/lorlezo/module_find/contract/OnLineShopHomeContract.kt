/*
 * Declares a tabbed shop home contract. The presenter reads an optional Bundle, refreshes data and
 * switches tabs by category id. The view receives tab titles, goods and the selected position.
 */
package com.lorlezo.module_find.contract

import android.os.Bundle
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.ItemShopGoodsBean

interface OnLineShopHomeContract {
    interface View : IBaseView {
        fun setTabData(
            tabList: ArrayList<String>,
            tabDataList: List<ItemShopGoodsBean>,
            tabPosition: Int
        )
        fun setCurrentTabByPosition(position: Int)
        fun scrollToPosition(position: Int)
    }
    interface Presenter : IPresenter<View> {
        fun refreshData()
        fun setBundle(bundle: Bundle?)
        fun changeTabByCateId(cateId: String)
        /**
         * Takes the goods list as well as the position, unlike the view's scrollToPosition.
         */
        fun scrollToPosition(position: Int, tabDataList: MutableList<ItemShopGoodsBean>)
    }
}
