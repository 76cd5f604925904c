/*
 * Contract for one forum item's detail page. It covers the item itself, its digg and coll state,
 * and a pinned-header comment list. showCommentList starts the list and showMoreCommentList
 * extends it. Comment edits, additions, reports and deletions report back through dedicated View
 * callbacks.
 */
package com.lorlezo.module_forum.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.bean.forum.ForumItemDetailBean
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData

interface ForumItemDetailsContract {
    interface View : IBaseView {
        fun showDetailData(bean: ForumItemDetailBean)
        fun loadFailed()

        fun showDiggResult()

        fun showCollResult()

        /**
         * Takes MutableList rather than List, plus flags for further pages and for scrolling to
         * the comments.
         */
        fun showCommentList(list: MutableList<PinnedHeaderEntity<ForumCommentBean>>, isHaveMore: Boolean,isNeedToScrollComment: Boolean)

        fun updateCommentSuccess()

        fun sendCommentSuccess(bean: PinnedHeaderEntity<ForumCommentBean>)

        fun showMoreCommentList(list: MutableList<PinnedHeaderEntity<ForumCommentBean>>, isHaveMore: Boolean)

        fun showFollowSuccess()

        fun showDataPushComment()

        fun refreshAdapter()
    }

    interface Presenter : IPresenter<View> {
        fun getCircleDetail(circle_id: String)
        fun diggCircle()
        fun collCircle()
        fun diggComment(bean: ForumCommentBean)
        fun collComment(bean: ForumCommentBean)
        fun getComment()
        fun getMoreComment()
        /**
         * Both target beans are nullable, so a comment can be added with neither set.
         */
        fun addComment(parentBean: ForumCommentBean?, bean: ForumCommentBean?, content: String,imgPath: String, isReply: Boolean)
        /**
         * isGagDelete, isGag and day accompany the deletion, and deleteCircle takes the same three
         * values without a bean.
         */
        fun deleteComment(bean: ForumCommentBean, isGagDelete: Boolean,isGag: Boolean,day: String,result: () -> Unit)
        fun updateComment(bean: ForumCommentBean, content: String, imgPath: String, position: Int)
        /**
         * Both the comment bean and reportBean may be null, while reportContent is always given.
         */
        fun report(bean: ForumCommentBean?, reportBean: OnLineReportData?, reportContent: String)
        fun deleteCircle(isGagDelete: Boolean,isGag: Boolean,day: String)
        fun editDiggCount(bean: ForumCommentBean,count: String)

    }
}
