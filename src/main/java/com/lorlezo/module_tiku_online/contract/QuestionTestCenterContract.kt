/*
 * Declares the paired View and Presenter interfaces for one screen, with Presenter extending
 * IPresenter typed over this View so a presenter can only be bound to a view offering these
 * callbacks. Every presenter method except checkNextChapter returns Unit, so its results must
 * reach the screen through the View methods rather than through return values.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.NextChapterBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean

interface QuestionTestCenterContract {

    interface View : IBaseView {
        fun setCommentState()
        fun playText(text: String)
        /**
         * Takes the whole list plus a start index, where playText takes a single string.
         */
        fun playListText(list: MutableList<String>, index: Int)
        fun refreshCollectState(questionId: String, isCollect: Boolean)
        fun addUserAnswerSuccess()
        fun addUserAnswerFailed()
        fun showLevelTopAd(money: String)
        fun showNextChapterLockDialog()
    }

    interface Presenter : IPresenter<View> {
        /**
         * Every identifier here is nullable, so an implementation has to cope with null for any of
         * them.
         */
        fun nextChapter(appId: String?, questionTiType: String?, userId: String?, tabKey: String?, tabType: String?, chapter_id: String?, sheet_id:String?, sheet_type_id:String?)
        fun changePlayText(
            list: List<QuestionBean>,
            bean: QuestionBean,
            playIndex: Int
        )
        fun clearSeeIndex(list: List<QuestionBean>)
        fun addUserAnswer(
            appId: String?, questionTiType: String?, userId: String?, tabKey: String?, tabType: String?,
            sheet_id: String?, sheet_type_id: String?
        )
        fun requestCollect(appId: String?, appType:String?, sheetId: String?, userId: String?, questionId: String?, isCollect: Boolean, sheetTypeId:String?)
        fun checkGoodsCanLevel(appId: String?, appType: String?)
        /**
         * Returns its answer directly instead of through the View, and the type allows null.
         */
        fun checkNextChapter(chapterId: String): NextChapterBean?
    }
}
