/*
 * Declares the MVP contract for a comment screen with two lists, comments and collected comments,
 * and each list has its own refresh and load-more calls. The presenter also fetches a common
 * title, question details and an ad for a position. It sends add, update, delete, digg, coll and
 * report actions on a nullable CommentListItemBean. The view answers with PinnedHeaderEntity<Any>
 * lists, row or whole-adapter refreshes, paging status and many show and hide toggles.
 */
package com.lorlezo.lib_comment.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.tiku.CaseTitlesBean
import com.lorlezo.lib_model.bean.tiku.ItemTextBooksChildBean

interface NewCommentContract {
    interface Presenter : IPresenter<View> {

        fun requestCommonTitle(titleId: String)

        fun refreshData()

        fun loadMoreData()

        fun refreshCollData()

        fun loadMoreCollData()

        fun goToQuestionDetail(position: Int, item: CommentListItemBean?)

        fun goMyComment()

        fun getQuestionDetail(questioID: String, position: Int, item: CommentListItemBean?)

        fun collComment(commentID: String, questioID: String)

        fun opposComment(commentID: String)

        fun diggComment(commentID: String)

        fun setCommentIsHaveMy()

        /**
         * addForumComment and updateForumComment share one signature: a nullable bean, the text
         * and an image path string.
         */
        fun addForumComment(bean: CommentListItemBean?, content: String, imgPath: String)

        fun updateForumComment(bean: CommentListItemBean?, content: String, imgPath: String)

        /**
         * The result lambda is the only callback in this presenter, and when it runs is up to the
         * implementation. The gag flags and day string travel with the delete.
         */
        fun deleteForumComment(
            bean: CommentListItemBean?, isGagDelete: Boolean, isGag: Boolean, day: String,
            result: () -> Unit
        )

        fun diggForumComment(bean: CommentListItemBean?)

        fun collForumComment(bean: CommentListItemBean?)

        fun reportForum(bean: CommentListItemBean?, reportBean: OnLineReportData?, reportContent: String)

        fun initTitleLayout()

        fun getCommentAd(currentPosition: Int)

        fun editForumDiggCount(bean: CommentListItemBean?, count: String)
    }

    interface View : IBaseView {

        fun showCommonTitle( caseTitlesBean: CaseTitlesBean)

        fun setVisibleTab(visible: Boolean)

        fun initRecycleView()

        fun setGoneRecycleView(isGone: Boolean)

        fun setGoneCollRecycleView(isGone: Boolean)

        /**
         * refreshAdapter is overloaded. A row at a position can be refreshed with an
         * OnlineQuestionBean or an ItemTextBooksChildBean, or the whole adapter can be refreshed
         * with no arguments.
         */
        fun refreshAdapter(position: Int, bean: OnlineQuestionBean)

        fun refreshAdapter(position: Int, lectureInfo: ItemTextBooksChildBean)

        fun refreshAdapter()

        fun recycleViewsmoothScrollToPosition(position: Int)

        fun showTitleBySub()

        fun showCommentData(mList: MutableList<PinnedHeaderEntity<Any>>)

        fun showCollCommentdata(mList: MutableList<PinnedHeaderEntity<Any>>)

        fun showMoreCollCommentdata(mList: MutableList<PinnedHeaderEntity<Any>>)

        fun notifyAdapterDataChange()

        fun refreshSuccess()

        fun loadMoreSuccess()

        fun loadMoreSuccessNoMore()

        fun showMyCommentStatus(isHaveMy: Boolean, isShow: Boolean)

        fun showMyHaveCollEmpty()

        fun hideBottomLayout()

        fun setTitle(title: String)

        fun changeQuestionID(questionID:  String)

        fun showTab(titles: Array<String>)

        fun changeEtHintText(hide: String)

        fun changeCRewardLayout()

        fun hideTitleLayout()

        fun showSearchLayout()

        fun addCommentData(mList: MutableList<PinnedHeaderEntity<Any>>)
    }
}
