/*
 * Declares the roles for searching comments inside a circle, split by parent and child category
 * ids. The view receives tab lists with a selected index, plus full and further pages of comments
 * with a haveMore flag. Tabs can be shown initially or refreshed.
 */
package com.lorlezo.module_forum.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.lib_model.bean.forum.ForumChildTabBean

interface CircleSearchCommentContract {

    interface View : IBaseView {
        fun showForumTabs(childTab: List<ForumChildTabBean>?, tabIndex: Int)
        fun showRefreshData(list: List<ForumCommentBean>, haveMore: Boolean)
        fun showMoreData(list: List<ForumCommentBean>, haveMore: Boolean)
        fun refreshForumTabs(childTab: List<ForumChildTabBean>?, tabIndex: Int)
    }

    interface Presenter : IPresenter<View> {

        fun getCircleSearchList(category_parent_id: String?, category_id: String?, keywords: String?)
        /**
         * Unlike the first search call this takes no keywords, so later pages must reuse search
         * state the presenter keeps.
         */
        fun loadMoreCircleSearchList(category_parent_id: String?, category_id: String?)
        /**
         * Receives the child tab list chosen from a popup together with both category ids; the tab
         * list here is non-null, unlike the view's tab callbacks.
         */
        fun changeTabForPop(
            category_parent_id: String?,
            category_id: String?,
            childTab: List<ForumChildTabBean>
        )

    }
}
