/*
 * Runs a paged keyword search of experience posts for the app id and type taken from the launch
 * bundle. A fresh search stores the keyword and resets to page 1. A load-more advances the page
 * and reuses the stored keyword, so its keyword argument is ignored. Results go to showData for a
 * fresh search and to showMoreData for a load-more.
 */
package com.lorlezo.module_forum.presenter

import android.os.Bundle
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.ForumSearchContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ForumSearchPresenter : BasePresenter<ForumSearchContract.View>(),
    ForumSearchContract.Presenter {
    override fun refresh() {
    }

    val lineModel = AllModelSingleton.getIiKuLineModel()
    var appId: String = ""
    var appType: String = ""

    //分页
    var page = 1
    val pageSize = 10
    /**
     * Keyword of the latest fresh search; load-more requests always send this one.
     */
    private var currentSearchWords = ""

    override fun initData(bundle: Bundle?) {
        this.appId = bundle?.getString("app_id").detailAppId()
        this.appType = bundle?.getString("app_type").detailAppType()
    }

    override fun getExperienceList(isLoadMore: Boolean, keyword: String) {
        if (isLoadMore) {
            page++
        } else {
            currentSearchWords = keyword
            page = 1
        }
        addDispose(
            lineModel.getExperienceList(
                "",
                "",
                currentSearchWords,
                "0",
                page,
                pageSize,
                "",
                this.appId,
                this.appType,
                UserUtils.getUserIDByAppId(appId)
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (isLoadMore) {
                        // More pages are assumed while a page comes back full: with pageSize 10, a
                        // page of 10 items gives true and a page of 7 gives false.
                        mView.showMoreData(it, it.size >= pageSize)
                    } else {
                        mView.showData(it)
                    }
                }, {
                    // On failure the view gets an empty list, and a load-more also gets false for
                    // the has-more flag.
                    if (isLoadMore) {
                        mView.showMoreData(arrayListOf(), false)
                    } else {
                        mView.showData(arrayListOf())
                    }
                })
        )
    }
}
