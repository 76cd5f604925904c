/*
 * Links a chapter-list View with a Presenter that also drives a filter popup. The View can show
 * that popup's layout with text and a scroll flag, or hide it.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.BookChapterBean

interface BookSubjectContract {
    interface View: IBaseView {
        fun showChapterList(chapterList: List<BookChapterBean>)
        fun showSiftLayout(content: String, isScroll: Boolean)
        fun hideSiftLayout()
    }
    interface Presenter: IPresenter<View> {
        fun getBookChapter()
        fun changeCheckStatus(bean: BookChapterBean, isCheck: Boolean)
        /**
         * All five filter values are passed as strings; resetPopSelect takes no arguments.
         */
        fun changePopSelect(cutTemp: String, yearTag:String, yearTemp:String, typeTemp:String, wrongTemp:String)
        fun resetPopSelect()
    }
}
