/*
 * Pairs a presenter that adds nothing to the shared question presenter with a view that can also
 * toggle a top media layout and hide submit.
 */
package com.lorlezo.module_tiku_online.contract.hospital_exam

interface HEChoiceContract {
    interface Presenter: IHEQBasePresenter<View>{

    }
    interface View: IHEQBaseView{
        fun showTopVideoLayout(mediaImg: String)
        fun hideTopVideoLayout()
        fun hideSubmitBtn()
    }
}
