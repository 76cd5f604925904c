/*
 * Runs a paged topic search inside the category read from the bundle and pushes each result to the
 * view. A new search resets the shared pageInfo and sends a refresh result. Loading more advances
 * pageInfo first and reports whether the page came back full. Requests run on the io scheduler,
 * deliver on the main thread and are registered with addDispose. setBundle should come first, or
 * categoryId stays null.
 */
package com.lorlezo.module_forum.presenter

import android.os.Bundle

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.PageInfo
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_forum.contract.TopicSearchContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TopicSearchPresenter : BasePresenter<TopicSearchContract.View>(), TopicSearchContract.Presenter {
    private var categoryId: String? = null
    val pageInfo=PageInfo()
    private  var mLineModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()

    override fun setBundle(b: Bundle?) {
        categoryId = b?.getString("category_id")
    }

    override fun getCategoryId(): String?{
        return categoryId
    }

    override fun getNewCategory(content: String) {
        // Resets the shared pageInfo before requesting, so a new keyword does not continue from
        // the previous search's page.
        pageInfo.reset()
        val disposable = mLineModel.getTopicList(categoryId,"" ,content,pageInfo.page, pageInfo.pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The second argument is the no-match message, built from the searched text.
                    mView.showRefreshResult(it,"未找到“$content”相关话题")
                },{
                    // On error the view gets an empty list and the same message, so a failed
                    // request looks like an empty result.
                    mView.showRefreshResult(arrayListOf(),"未找到“$content”相关话题")
                })
        addDispose(disposable)
    }

    override fun getMoreCategory(content: String) {
        pageInfo.nextPage()
        val disposable = mLineModel.getTopicList(categoryId,"" ,content,pageInfo.page,pageInfo.pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // True only when exactly pageSize items arrive; with pageSize 20, 20 items
                    // give true and 7 give false.
                    mView.showMoreResult(it,it.size==pageInfo.pageSize)
                },{
                    mView.showMoreResult(arrayListOf(),false)
                })
        addDispose(disposable)
    }


    override fun refresh() {
    }
}
