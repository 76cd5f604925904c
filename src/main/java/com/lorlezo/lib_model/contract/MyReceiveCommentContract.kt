/*
 * Defines the contract for a paged list of received comments and replies as PraiseOrCommentMsgBean
 * items. refreshData and loadMoreData pair with showMessageData, showMoreData and noMoreData.
 * Per-item actions cover replying, diggComment, opening details, and posting one of three kinds of
 * comment.
 */
package com.lorlezo.lib_model.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.PraiseOrCommentMsgBean

/**
 * 我收到的评论 回复
 */
interface MyReceiveCommentContract {
    interface View : IBaseView {
        /**
         * showMoreData and showMessageData both take a MutableList; they are separate entry
         * points, one for loaded-more pages and one for refreshed data.
         */
        fun showMoreData(list: MutableList<PraiseOrCommentMsgBean>)
        fun showMessageData(list: MutableList<PraiseOrCommentMsgBean>)
        fun noMoreData()
        /**
         * Carries no list, so the view redraws from the items it already holds.
         */
        fun refreshAdapter()
    }

    interface Presenter : IPresenter<View> {
        fun refreshData()
        fun loadMoreData()
        fun goToReply(item: PraiseOrCommentMsgBean)
        fun diggComment(item: PraiseOrCommentMsgBean)
        fun jumpDetail(bean: PraiseOrCommentMsgBean)
        /**
         * The three add methods share one parameter shape, namely the target item, the text and an
         * image path, and differ only in name.
         */
        fun addErrorComment(bean: PraiseOrCommentMsgBean, content: String, imgPath: String)
        fun addForumComment(bean: PraiseOrCommentMsgBean, content: String, imgPath: String)
        fun addExamProgressComment(bean: PraiseOrCommentMsgBean, content: String, imgPath: String)
    }
}
