/*
 * Declares a question-bank selection contract. The view shows the full group list and the selected
 * groups. The presenter saves tabs, reconciles the user's selection against all groups, and for
 * child selection returns the reconciled list directly.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean

interface NewItemBankSelectionContract {

    interface View : IBaseView {
        fun showGroupData(list: List<TiKuOnLineGroupBean>)
        fun showSelectTiKuData(list: List<TiKuOnLineGroupBean>)
    }

    interface Presenter : IPresenter<View> {
        /**
         * The changed group may be null, and isBack flags a save made when leaving.
         */
        fun saveTiKuTab(
            list: List<TiKuOnLineGroupBean>,
            changeGroupBean: TiKuOnLineGroupBean?,
            isBack: Boolean
        )

        fun changeSelect(
            my: List<TiKuOnLineGroupBean>,
            all: List<TiKuOnLineGroupBean>
        )

        /**
         * The only presenter member here that returns a value, while changeSelect with the same
         * arguments returns nothing.
         */
        fun changeChildSelect(
                              my: List<TiKuOnLineGroupBean>,
                              all: List<TiKuOnLineGroupBean>
        ): List<TiKuOnLineGroupBean>

    }
}
