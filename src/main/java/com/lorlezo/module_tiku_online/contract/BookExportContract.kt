/*
 * Ties a chapter-export View to its Presenter. The View receives chapters and a PDF url, and the
 * Presenter takes a Bundle, check toggles and export options.
 */
package com.lorlezo.module_tiku_online.contract

import android.os.Bundle
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.online.OnLineChapterBean

interface BookExportContract {
    interface View: IBaseView {
        fun showChapterList(chapterList: List<OnLineChapterBean>)
        fun downPdf(url: String)
    }
    interface Presenter: IPresenter<View> {
        fun getBookChapter(data: Bundle?)
        fun changeCheckStatus(bean: OnLineChapterBean, isCheck: Boolean)
        /**
         * All three export options travel as strings, not typed values.
         */
        fun exportPdf(chapter_ids: String, pdf_type: String, font_size: String)
    }
}
