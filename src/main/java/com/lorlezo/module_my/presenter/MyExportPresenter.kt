/*
 * Loads paged export history for a tab key taken from the view's intent extras. Pages accumulate
 * in list, and the whole list goes to the view on each response. refresh must run before loadData,
 * otherwise tabKey keeps its "wrong" default.
 */
package com.lorlezo.module_my.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.PageInfo
import com.lorlezo.lib_model.bean.online.ExportHistoryBean
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_my.contract.MyExportContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MyExportPresenter : BasePresenter<MyExportContract.View>(), MyExportContract.Presenter {


    /**
     * Starts at page 1 with a page size of 20. reset and nextPage change it in place, so this one
     * instance holds the paging position across calls.
     */
    private var pageInfo = PageInfo(1, 20)
    private var tabKey = "wrong"
    private val list = mutableListOf<ExportHistoryBean>()

    override fun refresh() {
        mView.getIntentData()?.let {
            val string = it.getString("export_key", "wrong")
            tabKey = string
        }
    }

    /**
     * resetPage true restarts from the first page and empties the accumulated list. False appends
     * the next page to what is already shown.
     */
    fun loadData(resetPage: Boolean) {
        if (resetPage) {
            pageInfo.reset()
            list.clear()
        }
        AllModelSingleton
                .getIiKuLineModel()
                .getExportHistory(tabKey, pageInfo.page.toString(), pageInfo.pageSize.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The page advances only when items arrive, so an empty response leaves the
                    // same page to be requested next time.
                    if (!it.isNullOrEmpty()) {
                        pageInfo.nextPage()
                    }
                    list.addAll(it)
                    mView.showData(list)
                    // This compares the size of the loaded page against the page size. For example, a
                    // page of 15 items reports no more data.
                    mView.noMoreData(it.size < pageInfo.pageSize)
                }, {
                    // Errors are only printed. The view gets no callback, so any loading indicator
                    // it shows is not stopped here.
                    it.printStackTrace()
                }).run { addDispose(this) }
    }
}
