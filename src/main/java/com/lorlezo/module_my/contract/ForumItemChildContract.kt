/*
 * Declares the view and presenter contract for a forum item list screen with paging, keyword
 * search, an unlock check, digg and circle deletion. The isLoadMore flag passed to
 * getForumItemList and checkIsUnlock comes back through showDataFail, so the view can tell a
 * failed page load from a failed refresh.
 */
package com.lorlezo.module_my.contract

import android.os.Bundle

import com.lorlezo.lib_model.adapter.ForumMutiItemAdapter
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.ForumItemDetailBean

interface ForumItemChildContract {
    interface View : IBaseView {
        fun showAttBtn(isShow: Boolean)
        fun loadForumList(isSearch: Boolean)
        fun showDataFail(isLoadMore: Boolean)
        fun showUnlockLayout()
        fun showMoreData(childList: List<ForumItemDetailBean>, haveMore: Boolean)
        fun showRefresh()
        fun showRefreshData(datas: List<ForumItemDetailBean>?)
        fun showDataDelCircle()
        fun addListHeader()
    }

    interface Presenter : IPresenter<View> {
        fun setBundle(bundle: Bundle)
        fun checkShowAttBtn(): Unit
        fun getForumItemList(isLoadMore: Boolean)
        fun checkIsUnlock(isLoadMore: Boolean)
        fun diggCircle(id: String, listener: ForumMutiItemAdapter.OnDiggClickLis)
        fun changeKeywords(keywords: String)
        /**
         * The defaults let callers pass only the item, with con empty and closeState false.
         */
        fun delCircle(data: ForumItemDetailBean, con: String = "", closeState: Boolean= false)
        fun onFragmentResume(): Unit
        fun setHeaderStateClose()
    }
}
