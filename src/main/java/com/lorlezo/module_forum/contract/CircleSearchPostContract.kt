/*
 * Declares the roles for searching posts within a circle by parent and child category ids and
 * keywords. Its shape matches the comment search contract, but its pages hold ForumItemDetailBean
 * entries. Both paging callbacks report haveMore, and both tab callbacks take a nullable list with
 * a selected index.
 */
package com.lorlezo.module_forum.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.ForumChildTabBean
import com.lorlezo.lib_model.bean.forum.ForumItemDetailBean

interface CircleSearchPostContract {

    interface View : IBaseView {
        fun showForumTabs(childTab: List<ForumChildTabBean>?, tabIndex: Int)
        fun showRefreshData(list: List<ForumItemDetailBean>, haveMore: Boolean)
        fun showMoreData(list: List<ForumItemDetailBean>, haveMore: Boolean)
        fun refreshForumTabs(childTab: List<ForumChildTabBean>?, tabIndex: Int)
    }

    interface Presenter : IPresenter<View> {

        fun getCircleSearchList(category_parent_id: String?, category_id: String?, keywords: String?)
        /**
         * No keywords parameter is given here, so paging relies on keywords kept from the
         * preceding search call.
         */
        fun loadMoreCircleSearchList(category_parent_id: String?, category_id: String?)
        fun changeTabForPop(
            category_parent_id: String?,
            category_id: String?,
            childTab: List<ForumChildTabBean>
        )

    }
}
