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
         * The same Long into_exam_time parameter also appears on checkChangeAnswer and startExam.
         */
        fun enterExamPage(into_exam_time: Long, isNormalSheet: Boolean)
        fun lookBack()
        /**
         * bean and exam_bean may be null; isNormalSheet matches the flag on enterExamPage.
         */
        fun checkChangeAnswer(bean: SheetInfoNewBean?, exam_bean: QuestionAndMutableBean?, into_exam_time: Long, isNormalSheet: Boolean)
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
        fun showIntroduceContent(introduce: String?)
        fun showTotalScore(texts: String?)
        fun showTotalQuestionNum(texts: String?)
        fun showCommentCount(texts: String?)
        /**
         * texts1 is a Boolean, and texts is non-null here, unlike the other show methods.
         */
        fun showUserScore(texts1: Boolean, texts: String, show: Boolean)
        fun showExamTitle(title: String?)
        fun showExamType(type: String?)
        fun showExamTime(time: String?)
        fun showStartTime(time: String?)
        fun showCarefulDialog(time: String?)
        /**
         * currentTime is a Long and recordPosition an Int, passed beside the two nullable beans.
         */
        fun showContinueDialog(it: SheetInfoNewBean?, sheetQueBean: QuestionAndMutableBean?, currentTime: Long, recordPosition: Int)
        fun showNormalBtn()
        fun showLiveBtn(textBooks:CourseClassBean?)
        fun hideLiveBtn()
        fun hideRankBtn()
        fun showRankBtn()
        /**
         * Nine positional parameters, eight of them Strings, so swapped adjacent arguments still
         * compile; named arguments avoid that.
         */
        fun setStartBtn(showStart: String?, mode_id: String?, unlock_type: String?, examTimeStatus: String?, startTime: String?, endTimeStamp: String?, format: String?, userId: String?, labelText: String)
    }
}
