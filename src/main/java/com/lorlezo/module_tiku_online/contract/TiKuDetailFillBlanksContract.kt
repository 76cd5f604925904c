/*
 * Pairs a fill-in detail View, which toggles a top media layout and a fill-in type layout, with a
 * base presenter extended by one method.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.module_tiku_online.contract.detail.ITiKuDetailBasePresenter
import com.lorlezo.module_tiku_online.contract.detail.ITiKuDetailBaseView

/**
 * @Description: 做题详情
 */
interface TiKuDetailFillBlanksContract {

    interface View : ITiKuDetailBaseView {
        fun showTopVideoLayout(mediaImg: String)
        fun hideTopVideoLayout()
        fun showIgnoreTipsLayout()
        fun showFillInTypeLayout()
        fun hideFillInTypeLayout()
    }

    interface Presenter : ITiKuDetailBasePresenter<View> {
        /**
         * Takes the question plus two independent flags, isShow and isSee, so callers must supply
         * both flags on every call.
         */
        fun showAnswerTitle(bean: QuestionBean, isShow: Boolean, isSee: Boolean)
    }


}
