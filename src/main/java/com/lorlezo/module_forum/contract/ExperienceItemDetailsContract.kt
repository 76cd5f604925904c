/*
 * Declares the roles for an experience post detail screen with its comment thread. The presenter
 * loads the post, pages comments wrapped as PinnedHeaderEntity entries, and handles liking,
 * collecting, sharing, reporting, editing, adding and deleting. The view receives each result
 * through its own callback.
 */
package com.lorlezo.module_forum.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.bean.forum.ExperienceInfoBean
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData

interface ExperienceItemDetailsContract  {

    interface View: IBaseView {
        fun showData(code: String)
        fun showCommentData()
        fun showExperienceInfo(mExperienceInfoBean: ExperienceInfoBean)
        fun showCommentList(list: List<PinnedHeaderEntity<ForumCommentBean>>, isHaveMore: Boolean)
        fun refreshAdapter()
        /**
         * Receives the new comment already wrapped, so the view can insert it without rebuilding
         * the list.
         */
        fun sendCommentSuccess(bean: PinnedHeaderEntity<ForumCommentBean>)
        fun showDataShare()
        fun showDigg(b: Boolean)
        fun updateCommentSuccess()
        fun showMoreCommentList(list: List<PinnedHeaderEntity<ForumCommentBean>>, isHaveMore: Boolean)
    }

    interface Presenter: IPresenter<View> {

        /**
         * Both comment-loading methods take no arguments, so the presenter must track the post and
         * the paging position itself.
         */
        fun getComment() 


        fun experienceCollection()
        fun experienceShare(share_type: String)
        fun diggComment(bean: ForumCommentBean)

        fun experienceInfo()
        fun editDiggCount(bean: ForumCommentBean, count: String)

        fun getMoreComment()
        fun report(bean: ForumCommentBean, reportBean: OnLineReportData?, reportContent: String)
        /**
         * The position identifies the row that the view updates after updateCommentSuccess.
         */
        fun updateComment(bean: ForumCommentBean, content: String, imgPath: String, position: Int)
        /**
         * parentBean and bean are both nullable; isReply tells the presenter whether the new text
         * answers an existing comment or stands alone.
         */
        fun addComment(parentBean: ForumCommentBean?, bean: ForumCommentBean?, content: String, imgPath: String, isReply: Boolean)
        /**
         * Deletion may also mute the author for the given number of days, and the result callback
         * lets the caller act once the call is finished.
         */
        fun deleteComment(bean: ForumCommentBean, isGagDelete: Boolean, isGag: Boolean, day: String, result: () -> Unit)

        fun diggExperience(id: String, b: Boolean)
    }
}
