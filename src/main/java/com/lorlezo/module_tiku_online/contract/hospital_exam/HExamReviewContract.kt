/*
 * examReview loads a user's answer record with its question set, and groupData splits questions
 * into review groups; each result goes to the view, which also receives a score summary and a call
 * to show type tabs.
 */
package com.lorlezo.module_tiku_online.contract.hospital_exam

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.hospital.HospitalExamUserAnswerInfoVo
import com.lorlezo.lib_model.bean.hospital.HospitalQuestionsBean
import com.lorlezo.lib_model.bean.linetiku.HExamReviewBean

interface HExamReviewContract {
    interface Presenter: IPresenter<View>{
        fun examReview()
        fun groupData()
    }
    interface View: IBaseView {
        fun showExamReview(result: HospitalExamUserAnswerInfoVo, hospitalQuestion: HospitalQuestionsBean)
        fun showGroupData(groups: MutableList<HExamReviewBean>)
        /**
         * Scores arrive as Double while question counts are Int; isShowMyRank is a flag passed
         * straight through to the view.
         */
        fun showScore(
            totalScore: Double,
            userScore: Double,
            totalNum: Int,
            rightNum: Int,
            wrongNum: Int,
            isShowMyRank: Boolean
        )
        fun showTypeTab()


    }
}
