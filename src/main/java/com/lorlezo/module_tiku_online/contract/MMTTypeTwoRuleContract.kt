package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.ManMachineItemChildBean

interface MMTTypeTwoRuleContract {
    interface View : IBaseView {
        fun showInfo(sheetInfo: ManMachineItemChildBean)
    }

    interface Presenter : IPresenter<View> {
        fun toDoQuestion()
    }
}
