/*
 * Declares the view and presenter pair for cheat-sheet questions. The presenter loads real
 * questions, submits error corrections, advances chapters with or without playback, adjusts the
 * ideas count and selects text to play. The view shows the list, scrolls, plays text, shows the
 * count and shows a lock dialog for the next chapter.
 */
package com.lorlezo.module_tiku_online.contract.cheat_sheet

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.CSQuestionBean

/**
 * Description:小抄
 */
interface CheatSheetQuestionContract {
    interface View : IBaseView {
        fun showQuestionList(list: MutableList<CSQuestionBean>)
        fun scrollToIndex(index: Int)
        fun playText(text: String)
        fun showIdeasCount(count: String)
        fun showNextChapterLockDialog()
        fun closePlayNow()
    }

    interface Presenter : IPresenter<View> {
        /**
         * The number is passed as a string.
         */
        fun getRealQuestion(number: String)
        fun addErrorCorrection(bean: CSQuestionBean, content: String)
        /**
         * The flag tells the presenter whether playback is active when it moves to the next
         * chapter.
         */
        fun nextChapter(isPlay:Boolean)
        fun changeAddIdeasCount()
        fun changeMinusIdeasCount()
        /**
         * The bean is nullable, so the presenter must handle a missing question.
         */
        fun changePlayText(bean: CSQuestionBean?)
    }
}
