/*
 * Chapter-list View/Presenter pair: getData takes no input, and clearChapters receives a chapter
 * list passed in by its caller.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.online.OnLineChapterBean

interface CutQuestionItemContract {
    interface View: IBaseView {
        fun showChapterList(chapterList: List<OnLineChapterBean>)
    }
    interface Presenter: IPresenter<View> {
        fun getData()
        fun clearChapters(chapterList: List<OnLineChapterBean>)
    }
}
