package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean

interface NewItemBankSelectionContract {

    interface View : IBaseView {
        fun showGroupData(list: MutableList<TiKuOnLineGroupBean>)
        fun showSelectTiKuData(list: MutableList<TiKuOnLineGroupBean>)
    }

    interface Presenter : IPresenter<View> {
        fun saveTiKuTab(
            list: MutableList<TiKuOnLineGroupBean>,
            changeGroupBean: TiKuOnLineGroupBean,
            isBack: Boolean
        )

        /**
         * Both lists are mutable lists of the same bean type.
         */
        fun changeSelect(
            my: MutableList<TiKuOnLineGroupBean>,
            all: MutableList<TiKuOnLineGroupBean>
        )

        /**
         * Has the same parameters as changeSelect but returns a MutableList, so the caller gets
         * the result directly.
         */
        fun changeChildSelect(
                              my: MutableList<TiKuOnLineGroupBean>,
                              all: MutableList<TiKuOnLineGroupBean>
        ): MutableList<TiKuOnLineGroupBean>

    }
}
