/*
 * The presenter builds card nodes from a local question list, filtered by wrongText and isSift,
 * and hands them to the view with optional materials; toQuestion takes a question id.
 */
package com.lorlezo.module_tiku_online.contract.hospital_exam

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.HECardRootNode
import com.lorlezo.lib_model.bean.tiku.MaterialsBean

interface HospitalExamCardContract {
    interface Presenter: IPresenter<View>{
        fun getQuestionListLocal(wrongText: String, isSift: Boolean)
        fun toQuestion(questionId: String)
    }
    interface View: IBaseView {
        /**
         * material may be null, so the view must handle a card with no materials.
         */
        fun showData(data: MutableList<HECardRootNode>, material: MutableList<MaterialsBean>?)
    }
}
