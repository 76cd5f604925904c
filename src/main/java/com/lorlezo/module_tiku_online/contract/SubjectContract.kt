/*
 * Declares the View and Presenter pair for a chapter list screen. The presenter's no-argument
 * actions load data, unlock items and search records, then report back through View callbacks,
 * with loadFailed covering the failure path.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean

interface SubjectContract {

    interface View : IBaseView {
        fun showChapterList(chapterList: MutableList<OnLineChapterBean>)
        fun showTopAD(adImgUrl: String)
        fun showQuestionRecord(record: OnlineUserAnswerCacheBean)
        fun loadFailed()
        /**
         * The style is a plain Int whose values are not defined in this contract.
         */
        fun setListEmptyView(style: Int)
        /**
         * isScroll is passed alongside the content, and hideSiftLayout is the matching way to
         * remove the layout.
         */
        fun showSiftLayout(content: String, isScroll: Boolean)
        fun hideSiftLayout()
        fun showSchoolSearch(schoolName: String, tabKey: String)
        fun unlockSuccess()
    }

    interface Presenter : IPresenter<View> {
        fun getData()
        /**
         * The outcome is reported only through unlockSuccess, since the method returns nothing.
         */
        fun requestUnlock(type: String, item: UnlockBean)
        fun getTiKuSearchRecord()
        fun goToSchoolSelect()
    }
}
