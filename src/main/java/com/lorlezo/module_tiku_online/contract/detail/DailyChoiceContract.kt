/*
 * Builds on the hospital exam base contract, and only the view adds methods: question type, a top
 * video layout that is shown from a media image or hidden, and hiding the submit button.
 */
package com.lorlezo.module_tiku_online.contract.detail

import com.lorlezo.module_tiku_online.contract.hospital_exam.IHEQBasePresenter
import com.lorlezo.module_tiku_online.contract.hospital_exam.IHEQBaseView

interface DailyChoiceContract {

    interface Presenter : IHEQBasePresenter<View>{

    }
    interface View : IHEQBaseView {
        fun showQuestionType(typeStr: String)

        fun showTopVideoLayout(mediaImg: String)

        fun hideTopVideoLayout()

        fun hideSubmitBtn()
    }


}
