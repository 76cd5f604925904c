/*
 * Searches circle comments page by page and saves changes to the forum's second-level tabs.
 * getCircleSearchList starts a search, stores the keywords and resets paging.
 * loadMoreCircleSearchList reuses those stored keywords for later pages, so it must be called
 * after a search. changeTabForPop stores the tab list locally, announces it on EventBus, uploads
 * it and refreshes the view.
 */
package com.lorlezo.module_forum.presenter

import com.blankj.utilcode.util.GsonUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.PageInfo
import com.lorlezo.lib_model.bean.forum.ForumChildTabBean
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_forum.contract.CircleSearchCommentContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class CircleSearchCommentPresenter : BasePresenter<CircleSearchCommentContract.View>(), CircleSearchCommentContract.Presenter {

    private var pageInfo = PageInfo()

    private var currentSearchText:String = ""

    var currentCategoryId:String = ""

    /**
     * Stores the keywords and category id, with null turned into empty text, before requesting
     * page one. On success it advances the page, then reports more data only when the result fills
     * a whole page.
     */
    override fun getCircleSearchList(category_parent_id: String?, category_id: String?, keywords: String?) {
        currentSearchText = keywords?:""
        currentCategoryId = category_id?:""
        pageInfo.reset()
        val s = AllModelSingleton
            .forumModel
            .getCircleSearchCommentList(category_parent_id, category_id, keywords, UserUtils.getBigUserID(), pageInfo.page, pageInfo.pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                pageInfo.nextPage()
                mView.showRefreshData(it, it.size >= pageInfo.pageSize)
            },{
                mView.showRefreshData(arrayListOf(), false)
            })
        addDispose(s)
    }

    /**
     * Uses the saved keywords but the category ids passed in, not currentCategoryId. A failure
     * shows no more data and keeps the page number.
     */
    override fun loadMoreCircleSearchList(category_parent_id: String?, category_id: String?) {
        addDispose(
            AllModelSingleton
                .forumModel
                .getCircleSearchCommentList(category_parent_id, category_id, currentSearchText, UserUtils.getBigUserID(), pageInfo.page, pageInfo.pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    pageInfo.nextPage()
                    mView.showMoreData(it, it.size >= pageInfo.pageSize)
                },{
                    mView.showMoreData(arrayListOf(), false)
                })
        )
    }


    override fun changeTabForPop(
        category_parent_id: String?,
        category_id: String?,
        childTab: List<ForumChildTabBean>
    ) {
        // The list is written before the event is posted, so a subscriber that reads this key when
        // the event arrives gets the new list.
        SpMMKVUtil.getInstance().encode("FORUM_SECOND_TAB_CHANGE", GsonUtils.toJson(childTab))
        EventBus.getDefault().post("FORUM_SECOND_TAB_CHANGE")
        // Only tabs whose is_all is not "1" are uploaded. The response and any error are ignored,
        // and the view is refreshed straight away without waiting for the upload.
        AllModelSingleton
            .forumModel.addChoiceCategoryList(
                GsonUtils.toJson(childTab.filter {
                    it.is_all != "1"
                }),
                category_parent_id)
            .subscribeOn(Schedulers.io())
            .subscribe({}, {})
        mView.refreshForumTabs(childTab, -1)
    }

    override fun refresh() {

    }
}
