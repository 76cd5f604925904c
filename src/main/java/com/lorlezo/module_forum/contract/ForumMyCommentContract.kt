/*
 * Contract for a tabbed screen mixing the user's comments and forum items. It keeps two
 * refresh/append callback pairs: one for ForumCommentBean and one for ForumItemDetailBean.
 * showDataFail takes isLoadMore to tell which request failed. Comment edits report success by
 * handing the updated bean back to the View.
 */
package com.lorlezo.module_forum.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.lib_model.bean.forum.ForumItemDetailBean

interface ForumMyCommentContract {
    interface View : IBaseView {
        fun showForumTabs(nameList:List<String>)
        fun showRefreshData(list:List<ForumCommentBean>)
        //显示上拉获取到的数据
        fun showMoreData(list:List<ForumCommentBean>,haveMore:Boolean)
        //显示加载失败
        fun showDataFail(isLoadMore: Boolean)
        fun showRefresh()
        //上拉与下拉刷新获取到的数据显示
        fun showForumRefreshData(list:List<ForumItemDetailBean>)
        //显示上拉获取到的数据
        fun showForumMoreData(list:List<ForumItemDetailBean>,haveMore:Boolean)

        /**
         * Unlike a bare success callback, this passes the updated bean back so the View can locate
         * it.
         */
        fun updateCommentSuccess(bean: ForumCommentBean)

        fun scrollToTop()
    }
    interface Presenter : IPresenter<View> {
        fun onFragmentResume()
        fun onTagClick(position: Int)
        fun diggComment(bean: ForumCommentBean)
        fun deleteComment(bean: ForumCommentBean,result:()->Unit)
        fun cancelCollComment(bean: ForumCommentBean,result:()->Unit)
        fun updateComment(bean: ForumCommentBean,content: String,imgPath: String)
        fun addComment(bean: ForumCommentBean?, content: String, imgPath: String)
        /**
         * One method serves both refresh and load-more, selected by isLoadMore.
         */
        fun getCommentList(isLoadMore:Boolean)
    }
}
