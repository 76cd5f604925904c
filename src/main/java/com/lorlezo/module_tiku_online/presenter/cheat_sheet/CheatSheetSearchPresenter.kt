/*
 * Runs a paged keyword search for questions inside one sheet and hands each page to the view on
 * the main thread. `initData` must run first so that `sheetId`, `appId` and `appType` are set for
 * every request. `refreshData` resets paging and stores the keyword, and `loadMoreData` reuses
 * that keyword for the pages after it. Both requests are registered through `addDispose`.
 */
package com.lorlezo.module_tiku_online.presenter.cheat_sheet

import android.os.Bundle
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_tiku_online.contract.cheat_sheet.CheatSheetSearchContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CheatSheetSearchPresenter : BasePresenter<CheatSheetSearchContract.View>(),CheatSheetSearchContract.Presenter{

    var sheetId = ""
    var appId = ""
    var appType = ""
    /**
     * Holds the keyword from the last `refreshData` so that `loadMoreData` asks for more of the
     * same search.
     */
    private var currentSearchWords = ""
    private var currentPage = 1
    private val pageSize = 20  // 每页显示20条

    override fun refresh() {

    }

    override fun initData(bundle: Bundle?) {
        sheetId = bundle?.getString("sheet_id") ?: ""
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()

    }
    override fun loadMoreData() {
        // The page number goes up before the request is made, and the error handler lowers it
        // again, so a retry asks for the same page.
        currentPage++

        val disposable = AllModelSingleton.getTiKuSCModel()
            .searchQuestion(sheetId, currentSearchWords, appId, appType, currentPage, pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { x ->
                    val list = x.list ?: arrayListOf()

                    // The more flag is true only when a full page came back: 20 items of 20 gives
                    // true, while 7 gives false. On failure the view gets an empty list with the
                    // flag set to true.
                    mView.loadMoreSuccess(list, (x.list?.size ?: 0) >= pageSize)
                },
                { e ->
                    currentPage--
                    mView.loadMoreSuccess(arrayListOf(), true)
                }
            )
        addDispose(disposable)
    }

    override fun refreshData(keywords: String) {
        // A new keyword always starts again from page 1.
        currentPage = 1
        currentSearchWords = keywords

        val disposable = AllModelSingleton.getTiKuSCModel()
            .searchQuestion(sheetId, keywords, appId, appType, currentPage, pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { x ->
                    val list = x.list ?: arrayListOf()

                    mView.showSearchResult(list, keywords, (x.list?.size ?: 0) >= pageSize)
                },
                { e ->
                    mView.showSearchResult(arrayListOf(), keywords, false)
                }
            )
        addDispose(disposable)
    }


}
