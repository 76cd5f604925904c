/*
 * Contract for a paged list of forum items with child tabs. showRefreshData replaces the shown
 * data, and showMoreData appends with a haveMore flag. showDataFail receives the same isLoadMore
 * flag that getForumItemList takes, so a failure can be shown for either path.
 */
package com.lorlezo.module_forum.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.ForumChildTabBean
import com.lorlezo.lib_model.bean.forum.ForumItemDetailBean

interface ForumItemChildContract {
    interface View : IBaseView {
        /**
         * Names and child tab beans arrive as separate lists, and tabIndex picks the tab to
         * select.
         */
        fun showForumTabs(nameList:List<String>,childTab:List<ForumChildTabBean>,tabIndex:Int)
        //上拉与下拉刷新获取到的数据显示
        fun showRefreshData(list:List<ForumItemDetailBean>)
        //显示上拉获取到的数据
        fun showMoreData(list:List<ForumItemDetailBean>,haveMore:Boolean)
        //显示加载失败
        fun showDataFail(isLoadMore: Boolean)

        fun showRefresh()
    }

    interface Presenter : IPresenter<View> {
        fun onFragmentResume()
        fun getForumItemList(isLoadMore: Boolean)
        fun onTagClick(position: Int)
        fun changeTabForPop(childTab:List<ForumChildTabBean>)
        fun setHeaderStateClose()
        fun changeKeywords(keywords: String)
        fun refreshTabsLocal()
    }
}
