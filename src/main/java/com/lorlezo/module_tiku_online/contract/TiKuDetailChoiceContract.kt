/*
 * Pairs a detail View that shows or hides a top media layout, hides its submit button and calls
 * showExamQOutLayout with a presenter adding nothing to the base.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.module_tiku_online.contract.detail.ITiKuDetailBasePresenter
import com.lorlezo.module_tiku_online.contract.detail.ITiKuDetailBaseView

/**
 * @Description: 做题详情
 */
interface TiKuDetailChoiceContract {

    interface View : ITiKuDetailBaseView {
        fun showTopVideoLayout(mediaImg: String)
        fun hideTopVideoLayout()
        fun hideSubmitBtn()
        fun showExamQOutLayout()
    }

    interface Presenter : ITiKuDetailBasePresenter<View> {

    }


}
