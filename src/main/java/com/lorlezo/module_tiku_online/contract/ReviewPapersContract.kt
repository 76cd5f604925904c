/*
 * Declares a View and Presenter pair in which getPapersList loads a list and the View receives it
 * through showPapers.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.MachineReviewBean

interface ReviewPapersContract {

    interface View : IBaseView {
        fun showPapers(list: MutableList<MachineReviewBean>)
    }

    interface Presenter : IPresenter<View> {
        fun getPapersList(appId: String, appType: String)
    }
}
