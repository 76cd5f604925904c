package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetMoreBean

interface TiKuSheetMoreContract {
    interface View : IBaseView {
        fun updateDataView(resultList: List<@JvmSuppressWildcards TiKuQuestionSheetMoreBean>?)
        fun updateDataViewError()
    }

    interface Presenter : IPresenter<View> {
        fun updateData()
    }
}
