/*
 * Pairs an item view with its presenter: refreshData takes a position, an EnQuestionBean and a
 * visibility flag, and the view exposes calls to show or hide the explanation, set content and
 * font size, and handle translation.
 */
package com.lorlezo.module_tiku_online.contract.english

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.online.EnQuestionBean
import com.lorlezo.lib_model.bean.online.EnTranslateBean

interface ItemEQContract {
    interface Presenter : IPresenter<View> {
        fun refreshData(position: Int,bean: EnQuestionBean,isSee:Boolean)
        /**
         * The EnTranslateBean results reach the view through showTranslateDialog or playEnTran.
         */
        fun getEnTranslate(keyword: String,appId:String,appType:String,isDialog: Boolean)
    }
    interface View : IBaseView {
        fun reload()
        fun setFontSize(change: Float)
        fun setIsSee(isSee: Boolean)
        fun hideExplain()
        fun showExplain(bean: EnQuestionBean)
        fun showContent(content:String,subContent:String,transcription:String)
        fun showTranslateDialog(bean: EnTranslateBean)
        fun  playEnTran(bean: EnTranslateBean)
    }
}
