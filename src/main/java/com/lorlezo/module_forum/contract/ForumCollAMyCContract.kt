/*
 * Declares the View and Presenter pair for a list of ForumCommentBean items wrapped in
 * PinnedHeaderEntity. The Presenter is typed on this View through IPresenter. Its refresh and
 * paging requests are answered through showRefreshData and showMoreData, with haveMore saying
 * whether further pages exist.
 */
package com.lorlezo.module_forum.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity

interface ForumCollAMyCContract {
    interface View : IBaseView {
        fun showRefreshData(list:List<PinnedHeaderEntity<ForumCommentBean>>)
        //显示上拉获取到的数据
        fun showMoreData(list:List<PinnedHeaderEntity<ForumCommentBean>>,haveMore:Boolean)

        fun scrollToTop()

        fun showUpdateSuccess()

        fun showMyHaveCollEmpty()
    }
    interface Presenter : IPresenter<View> {
        fun diggComment(bean: ForumCommentBean)
        /**
         * The result lambda carries no value, so the caller learns only that it was invoked, not
         * any outcome; cancelCollComment uses the same shape.
         */
        fun deleteComment(bean: ForumCommentBean,result:()->Unit)
        fun cancelCollComment(bean: ForumCommentBean,result:()->Unit)
        fun addComment(bean: ForumCommentBean?, content: String, imgPath: String)
        fun updateComment(bean: ForumCommentBean, content: String, imgPath: String)
        fun getCommentList(isNeedScrollToTop: Boolean)
        fun getMoreCommentList()
    }
}
