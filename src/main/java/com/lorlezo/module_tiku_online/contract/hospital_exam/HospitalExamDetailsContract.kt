/*
 * The presenter fetches exam details and questions and runs a pre-test verification, reporting
 * each outcome to the view along with a hospital name.
 */
package com.lorlezo.module_tiku_online.contract.hospital_exam

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.hospital.HospitalExamDetailVo

interface HospitalExamDetailsContract {
    interface Presenter: IPresenter<View>{
        fun getExamDetail()
        fun getExamQuestions()
        fun getHospitalExamPreTestVerification()
    }
    interface View: IBaseView {
        /**
         * result is nullable, so the view must handle a missing detail record.
         */
        fun showExamDetail(result: HospitalExamDetailVo?)
        fun showHospitalName(title: String)
        /**
         * Verification reports a success flag together with a message, so failures can carry their
         * reason.
         */
        fun examPreTestVerification(success: Boolean, message: String)
    }
}
