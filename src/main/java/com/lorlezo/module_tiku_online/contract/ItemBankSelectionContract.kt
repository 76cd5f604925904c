/*
 * Declares the contract for choosing an item bank: the view shows a list of TiKuOnLineGroupBean
 * groups and the presenter saves the chosen group through saveTiKuTab.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean

interface ItemBankSelectionContract {
    interface View : IBaseView {
        fun showGroupData(list: List<TiKuOnLineGroupBean>)
    }

    interface Presenter : IPresenter<View> {
        fun saveTiKuTab(changeGroupBean: TiKuOnLineGroupBean)
    }
}
