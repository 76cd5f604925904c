/*
 * The View receives a TableData of OccupationCompareBean for the table library it imports. The
 * Presenter adds no methods beyond IPresenter.
 */
package com.lorlezo.module_forum.contract

import com.bin.david.form.data.table.TableData
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.OccupationCompareBean

interface OccupationCompareContract {
    interface View : IBaseView {
        fun showTab(tab: TableData<OccupationCompareBean>)

    }

    interface Presenter : IPresenter<View> {
    }
}
