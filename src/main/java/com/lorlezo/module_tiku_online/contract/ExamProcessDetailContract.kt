/*
 * Declares the view and presenter contract for an exam-process detail screen built around a
 * comment list. Every presenter method takes appId and appType, so those two values must travel
 * with each call rather than being set once. The view has separate entry points for a first list
 * and for more items, each with an isHaveMore flag, plus success callbacks for sending and
 * updating comments and a dialog for an exam bean.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData
import com.lorlezo.lib_model.bean.tiku.TKExamBean

interface ExamProcessDetailContract {
    /**
     * 布局部分
     */
    interface View : IBaseView{
        fun showCommentList(list: MutableList<PinnedHeaderEntity<Any>>, isHaveMore: Boolean)
        fun showMoreCommentList(list: MutableList<PinnedHeaderEntity<Any>>, isHaveMore: Boolean)
        fun updateCommentSuccess()

        /**
         * The two sendCommentSuccess overloads differ only in taking one entity or a whole list,
         * and both carry a scrollPosition.
         */
        fun sendCommentSuccess(bean: PinnedHeaderEntity<Any>, scrollPosition: Int)
        fun sendCommentSuccess(list: MutableList<PinnedHeaderEntity<Any>>, scrollPosition: Int)

        fun showBMTestDialog(exam: TKExamBean)
    }

    interface Presenter : IPresenter<View> {
        fun getExamProcessDetail(appId : String, appType : String)

        fun getExamAboutList(appId : String, appType : String)
        fun sortChange(sort : String, appId : String, appType : String)

        fun loadMoreComment(appId : String, appType : String)
        fun diggComment(bean: ForumCommentBean, appId : String, appType : String)
        /**
         * reportBean is nullable while the comment bean is not, so a report call may arrive
         * without report data.
         */
        fun report(bean: ForumCommentBean, reportBean: OnLineReportData?, appId : String, appType : String)
        /**
         * deleteComment is the only method here that takes a result lambda, which has no arguments
         * and returns nothing; isGagDelete, isGag and day are plain values with no checks at this
         * level.
         */
        fun deleteComment(bean: ForumCommentBean,isGagDelete:Boolean,isGag:Boolean,day:String,appId : String, appType : String,result: () -> Unit)
        /**
         * Both parentBean and bean are nullable and isReply is passed separately, so an
         * implementation must cope with either bean missing.
         */
        fun addComment(parentBean: ForumCommentBean?,bean: ForumCommentBean?, content: String,                            imgPath: String, isReply: Boolean, appId : String, appType: String)
        fun updateComment(bean: ForumCommentBean, content: String, imgPath: String, appId : String, appType : String)
    }
}
