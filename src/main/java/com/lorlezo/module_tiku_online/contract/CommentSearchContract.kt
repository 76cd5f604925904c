/*
 * Comment-search View/Presenter pair. The Presenter reads the query through the View's
 * getKeyWords, and the View receives results, refresh success and load-more success.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.comment.CommentListItemBean

interface CommentSearchContract {
    interface View: IBaseView {
        fun showSearchResult(mList: ArrayList<CommentListItemBean>)
        fun getKeyWords(): String
        fun refreshSuccess()
        /**
         * haveMore tells the View whether further pages remain after a load.
         */
        fun loadMoreSuccess(haveMore: Boolean)
    }
    interface Presenter: IPresenter<View> {
        fun searchData()
        fun refreshData()
        fun loadMoreData()
        fun collComment(commentID: String, questioID: String)
        fun diggComment(commentID: String)
        fun opposComment(commentID: String)
    }
}
