/*
 * Defines the contract between a view and a presenter for comment lists. The presenter is typed to
 * this View through IPresenter and takes user actions and paging requests, and the view takes the
 * results to render. List data always travels as a MutableList of PinnedHeaderEntity wrapping
 * CommentListItemBean. The view has two sets of list calls, one plain and one marked Coll, each
 * with its own show and visibility methods, matching the presenter's two pairs of load-more and
 * refresh calls.
 */
package com.lorlezo.lib_comment.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.tiku.ItemTextBooksChildBean

interface CommentContract {
    interface View : IBaseView {
        /**
         * 设置标题
         */
        fun setTitle(title: String)

        /**
         * 底部隐藏
         */
        fun hideBottomLayout()

        /**
         * 上部隐藏
         */
        fun hideTitleLayout()

        /**
         * 显示标签
         */
        fun showTab(titles: Array<String>)

        /**
         * 是否显示标签
         */
        fun setVisibleTab(visible: Boolean)

        /**
         * 设置数据
         */
        fun showCommentData(mList: MutableList<PinnedHeaderEntity<CommentListItemBean>>)
        /**
         * Takes the same list type as showCommentData but is for the Coll list, whose visibility
         * setGoneCollRecycleView controls.
         */
        fun showCollCommentdata(mList: MutableList<PinnedHeaderEntity<CommentListItemBean>>)

        /**
         * 加载更多
         */
        fun loadMoreSuccess()
        fun loadMoreSuccessNoMore()
        fun initRecycleView()
        /**
         * 刷新成功
         */
        fun refreshSuccess()

        fun setGoneRecycleView(isGone: Boolean)
        fun setGoneCollRecycleView(isGone: Boolean)
        fun recycleViewsmoothScrollToPosition(position: Int)
        fun refreshAdapter(position: Int, bean: OnlineQuestionBean)
        /**
         * The two overloads share one name, so the type of the item passed decides which one runs;
         * a position can be refreshed from either an OnlineQuestionBean or an
         * ItemTextBooksChildBean.
         */
        fun refreshAdapter(position: Int, lectureInfo: ItemTextBooksChildBean)
        /***
         * 改变参数
         */
        fun changeQuestionID(quesId: String)

        fun changeCRewardLayout()
        /**
         * Takes the same list type as showCommentData, which gives callers a second way to hand
         * the view a list of that type.
         */
        fun addCommentData(mList: MutableList<PinnedHeaderEntity<CommentListItemBean>>)

        fun notifyAdapterDataChange()
        /***
         * 评论框是否显示
         */
        fun showMyCommentStatus(isHaveMy: Boolean, isShow: Boolean)
    }


    interface Presenter : IPresenter<View> {
        fun initTitleLayout()
        fun goMyComment()
        fun diggComment(commentID: String)
        fun opposComment(commentID: String)
        fun goToQuestionDetail(position: Int)
        fun goToCommentReplyActivity(commentID: String)
        fun getCommentAd(currentPosition: Int)
        fun getQuestionDetail(questioID: String,position: Int)
        fun collComment(commentID: String, questioID: String)
        fun setCommentIsHaveMy()
        fun loadMoreData()
        fun refreshData()
        fun loadMoreCollData()
        fun refreshCollData()
    }
}
