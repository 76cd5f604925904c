/*
 * Declares the MVP pair for a comment reply list. The presenter loads, refreshes and pages
 * comments and sends collComment, opposComment and diggComment by comment id. The view receives
 * full or extra lists of pinned-header entities, a single nullable comment, and paging results
 * through refreshSuccess, loadMoreSuccess and finishLoadMoreWithNoData. It also receives flags for
 * the oppose, collect and bottom layouts.
 */
package com.lorlezo.lib_comment.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity

interface CommentReplyContract {
    interface Presenter : IPresenter<View> {

        fun getAllComment()

        /**
         * collComment is the only action here that also needs a question id.
         */
        fun collComment(comment_id: String, questioID: String)

        fun opposComment(comment_id: String)

        fun diggComment(comment_id: String)

        fun refreshData()

        fun loadMoreData()
    }

    interface View : IBaseView {

        fun setCommentList(mList: MutableList<PinnedHeaderEntity<CommentListItemBean>>)

        fun setGoneOpposLayout(isGone: Boolean)

        fun setGoneCollLayout(isGone: Boolean)

        fun setVisibleBottom(visible: Boolean)
        fun refreshSuccess()
        fun setCommentData(mData: CommentListItemBean?)
        fun loadMoreSuccess()
        fun finishLoadMoreWithNoData()
        fun setMoreCommentList(mList: MutableList<PinnedHeaderEntity<CommentListItemBean>>)

    }
}
