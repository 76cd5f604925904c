/*
 * Reuses the fill-in view surface (top media, fill-in layout, answer-entry text and yes/no
 * states), but its presenter adds only the answer-entry status change to the shared presenter.
 */
package com.lorlezo.module_tiku_online.contract.hospital_exam

interface HEZhuguanContract {
    interface Presenter: IHEQBasePresenter<View>{
        fun changeEnterAnswerStatus()
    }
    interface View: IHEQBaseView{
        fun showTopVideoLayout(mediaImg: String)
        fun hideTopVideoLayout()
        fun showFillInTypeLayout()
        fun hideFillInTypeLayout()
        fun changeEnterAnswer(text: String)
        fun showEnterAnswerYes()
        fun showEnterAnswerNo(needSaveText: Boolean)

    }
}
