/*
 * Loads topics for a category page by page and sends each page to the view as a fresh list or an
 * appended one. setBundle sets the category ids and starts the first page, and loadMoreTopList
 * then fetches the next page from the shared pageInfo.
 */
package com.lorlezo.module_forum.presenter

import android.os.Bundle

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.PageInfo
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_forum.contract.TopicItemContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TopicItemPresenter : BasePresenter<TopicItemContract.View>(), TopicItemContract.Presenter {

    private var mLineModel =
        AllModelSingleton.getIiKuLineModel()

    override fun refresh() {
    }

    private var categoryId: String? = null
    private var categoryChildId: String? = null

    /**
     * Shared paging state: reset for a fresh load and advanced only after a successful one.
     */
    var pageInfo = PageInfo()

    override fun setBundle(b: Bundle?) {
        categoryChildId = b?.getString("category_child_id")
        categoryId = b?.getString("category_id")
        getTopList()
    }

    private fun getTopList(isMore: Boolean) {
        val disposable = mLineModel.getTopicList(
            categoryId,
            categoryChildId,
            null,
            pageInfo.page,
            pageInfo.pageSize
        ).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe({
            // A short page ends paging; e.g. pageSize 20 with 12 results sets isLast to true.
            pageInfo.isLast = it.size < pageInfo.pageSize
            if (isMore) {
                mView.showMoreTopicList(it, pageInfo.isLast)
            } else {
                mView.showTopicList(it, pageInfo.isLast)
            }
            // Advanced only on success, so a failed load-more asks for the same page next time.
            pageInfo.nextPage()
        }, {
            // A failed first load shows an empty list; a failed load-more keeps the shown topics and paging open.
            if (isMore) {
                mView.showMoreTopicList(arrayListOf(), false)
            } else {
                mView.showTopicList(arrayListOf(), true)
            }
        })
        addDispose(disposable)
    }

    override fun getTopList() {
        // Resets paging so the request starts from the first page.
        pageInfo.reset()
        getTopList(false)
    }

    override fun loadMoreTopList() {
        getTopList(true)
    }
}
