/*
 * Declares a View and Presenter pair that shows a chapter list and lets the presenter clear a
 * given list of chapters.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.ReworkChapter

interface ReworkChaptersContract {

    interface View : IBaseView {
        fun showChapterList(list: List<ReworkChapter>)
    }

    interface Presenter : IPresenter<View> {
        fun clearChapters(list: List<ReworkChapter>)
    }
}
