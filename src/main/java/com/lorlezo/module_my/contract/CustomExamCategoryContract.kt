/*
 * Defines the exam-category contract. The view receives a list of CustomExamBean to show, and the
 * presenter declares nothing of its own.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.CustomExamBean

interface CustomExamCategoryContract {

    interface Presenter : IPresenter<View> {

    }

    interface View : IBaseView {
        fun showData(list: List<CustomExamBean>)
    }
}
