/*
 * Declares a View and Presenter pair in which the presenter loads an exam list and hands it to the
 * View with a time string and a scroll position.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.ItemTKExamBean

interface TKSearchExamContract {

    interface View : IBaseView {
        /**
         * scrollPosition travels with the list, so the view can scroll to it after binding.
         */
        fun showExamAboutTab(list: MutableList<ItemTKExamBean>, currentTime: String,scrollPosition: Int)
    }

    interface Presenter : IPresenter<View> {
        fun getExamAboutList()
        fun toExaminationProcess(examId:String, childId: String)
    }
}
