/*
 * Pairs a presenter and a view for an exam introduction page. The presenter loads sheet info for a
 * nullable link id, checks lock and answer state, and either enters or starts the exam. It also
 * opens comment, collect, wrong, note and rank pages. The view fills in texts, shows a careful
 * dialog or a continue dialog, switches between normal and live buttons, shows or hides the rank
 * button, and sets the start button from raw String values.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CourseClassBean
import com.lorlezo.lib_model.bean.linetiku.QuestionAndMutableBean
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean

interface FindExamIntroduceContract {

    interface Presenter : IPresenter<View>{
        fun getSheetExamInfo(linkId: String?)
        /**
         * into_exam_time is a Long here, but setStartBtn receives it as a String.
         */
        fun enterExamPage(into_exam_time: Long, isNormalSheet: Boolean)
        fun lookBack()
        /**
         * Takes the sheet and question beans along with the same time and sheet flag that
         * enterExamPage uses.
         */
        fun checkChangeAnswer(bean: SheetInfoNewBean, exam_bean: QuestionAndMutableBean, into_exam_time: Long, isNormalSheet: Boolean)
        fun checkUnLock()
        fun clearLock(id: String?)
        fun startExam(into_exam_time: Long)
        fun getLiveInfo(cate_id: String?)
        fun toSheetComment()
        fun toComment()
        fun toColl()
        fun toWrong()
        fun toNote()
        fun toRank()
    }

    interface View : IBaseView {
        fun showIntroduceContent(introduceContent: String)
        fun showTotalScore(totalScore: String)
        fun showTotalQuestionNum(questionNum: String)
        fun showCommentCount(commentCount: String)
        /**
         * Two Booleans decide whether the menu and the back control show with the score.
         */
        fun showUserScore(showMenu: Boolean, userScore: String, showBack: Boolean)
        fun showExamTitle(title: String)
        fun showExamType(examWords: String?)
        fun showExamTime(examTime: String)
        fun showStartTime(startTime: String)
        fun showCarefulDialog(content: String)
        /**
         * Gets the sheet and question beans, the current time and an Int recordPosition.
         */
        fun showContinueDialog(it: SheetInfoNewBean, sheetQueBean: QuestionAndMutableBean, currentTime: Long, recordPosition: Int)
        fun showNormalBtn()
        /**
         * The course bean may be null.
         */
        fun showLiveBtn(it: CourseClassBean?)
        fun hideLiveBtn()
        fun hideRankBtn()
        fun showRankBtn()
        /**
         * All nine arguments, including flags and times, are Strings.
         */
        fun setStartBtn(isGuFen: String, isUnlock: String, isCommit: String, buttonType: String, startTime: String,
                        endTime: String, examTime: String, currentTime: String, into_exam_time: String)
    }
}
