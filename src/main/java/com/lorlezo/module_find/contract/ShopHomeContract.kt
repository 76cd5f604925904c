package com.lorlezo.module_find.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.ShopTypeBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineTabInfo

interface ShopHomeContract {
    interface View : IBaseView {
        fun showShopTab(mList: ArrayList<ShopTypeBean>, tabPosition: Int)
    }

    interface Presenter : IPresenter<View> {
        fun getShopTab(tikuTab: List<TiKuOnlineTabInfo>)
        fun getAppTypesByTiKu(tikuTab: List<TiKuOnlineTabInfo>): String
    }
}
