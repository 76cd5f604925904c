/*
 * Drives a circle post search screen: a new search resets paging and sends the category and
 * keywords to the forum model, and load-more reuses the stored keywords with the current page.
 * Results arrive on the main thread, and each success moves the shared PageInfo on by one page, so
 * getCircleSearchList must run before loadMoreCircleSearchList. changeTabForPop stores a chosen
 * tab list locally, announces it and syncs it to the server.
 */
package com.lorlezo.module_forum.presenter

import com.blankj.utilcode.util.GsonUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.PageInfo
import com.lorlezo.lib_model.bean.forum.ForumChildTabBean
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_forum.contract.CircleSearchPostContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class CircleSearchPostPresenter :
    BasePresenter<CircleSearchPostContract.View>(), CircleSearchPostContract.Presenter {
    private var pageInfo = PageInfo()
    /**
     * Kept from the last search so load-more pages keep matching the same keywords; null keywords
     * are stored as an empty string.
     */
    private var currentSearchText = ""
    var currentCategoryId = ""
    override fun refresh() {

    }

    override fun getCircleSearchList(
        category_parent_id: String?,
        category_id: String?,
        keywords: String?
    ) {
        currentCategoryId = category_id ?: ""
        currentSearchText = keywords ?: ""
        // Paging starts again from the first page before the request reads pageInfo.page.
        pageInfo.reset()
        val disposable = AllModelSingleton.getForumModel()
            .getCircleSearchList(
                category_parent_id, category_id, keywords,
                UserUtils.bigUserID, pageInfo.page, pageInfo.pageSize
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                pageInfo.nextPage()
                // A full page means more may exist: with a pageSize of 10, 10 results set the flag
                // to true and 7 set it to false.
                mView.showRefreshData(it, it.size >= pageInfo.pageSize)
            }, {
                // Failures show an empty list and turn off further loading.
                mView.showRefreshData(ArrayList(), false)
            })
        addDispose(disposable)
    }

    override fun loadMoreCircleSearchList(
        category_parent_id: String?,
        category_id: String?
    ) {
        val disposable = AllModelSingleton.getForumModel()
            .getCircleSearchList(
                category_parent_id, category_id, currentSearchText,
                UserUtils.bigUserID, pageInfo.page, pageInfo.pageSize
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The page only advances on success, so a failed load-more asks for the same page
                // next time.
                pageInfo.nextPage()
                mView.showMoreData(it, it.size >= pageInfo.pageSize)

            }, {
                mView.showMoreData(ArrayList(), false)
            })
        addDispose(disposable)
    }

    override fun changeTabForPop(
        category_parent_id: String?,
        category_id: String?,
        childTab: List<ForumChildTabBean>
    ) {
        // Stores the full list, including any entry whose is_all is "1", under the same key as the
        // string posted next.
        SpMMKVUtil.getInstance().encode("FORUM_SECOND_TAB_CHANGE", GsonUtils.toJson(childTab))
        EventBus.getDefault().post("FORUM_SECOND_TAB_CHANGE")
        // The server sync runs with no observeOn, its disposable is not kept and both callbacks
        // are empty, so it neither blocks nor reports back; entries whose is_all is "1" are left
        // out.
        AllModelSingleton.getForumModel()
            .addChoiceCategoryList(
                GsonUtils.toJson(childTab.filterNot { it.is_all == "1" }.toList()),
                category_parent_id
            )
            .subscribeOn(Schedulers.io())
            .subscribe({}, {})
        // The tabs are refreshed right away rather than after the server reply, with -1 as the
        // second argument.
        mView.refreshForumTabs(childTab, -1)
    }

}
