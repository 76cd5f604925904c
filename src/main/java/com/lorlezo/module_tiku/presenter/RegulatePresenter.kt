/*
 * Loads a paged list of information items from TiKuLineModel into the view, plus a separate top
 * list when fromType is 1. setAppIdType and setType configure the query before refresh, which sets
 * search visibility and reloads page 1. updateData also serves load-more by advancing currentPage.
 * Both requests run on IO and deliver on the main thread. On failure the view gets empty lists.
 */
package com.lorlezo.module_tiku.presenter

import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_tiku.contract.RegulateContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RegulatePresenter : BasePresenter<RegulateContract.View>(),
        RegulateContract.Presenter {

    /**
     * Taken once from AllModelSingleton when the presenter is created.
     */
    private val mTiKuLineModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    /**
     * 1 hides the search box and also loads the top list; any other value shows search and skips
     * it.
     */
    var fromType = 1
    var currentPage = 1
    var pageSize = 20
    var appId = ""
    var appType = ""

    override fun setAppIdType(appId: String?, appType: String?) {
        this.appId = appId.detailAppId()
        this.appType = appType.detailAppType()
    }

    override fun setType(type: Int) {
        fromType = type
    }

    override fun refresh() {
        if (fromType == 1) {
            mView.showSearch(View.GONE)
        } else {
            mView.showSearch(View.VISIBLE)
        }
        updateData("", false)
    }

    /**
     * Refresh resets to page 1 and, for fromType 1, also starts the top request. Load-more
     * advances the page, for example 1 to 2, and reuses the same keyword and page size.
     */
    override fun updateData(keyword: String, isLoadMore: Boolean) {
        if (isLoadMore) {
            currentPage++
        } else {
            currentPage = 1
            if (fromType == 1) {
                getTopData()
            }
        }
        addDispose(mTiKuLineModel.getInformation(keyword, fromType, appId, appType, currentPage, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (isLoadMore) {
                        // The has-more flag is true when a full page arrives: 20 items with
                        // pageSize 20 gives true, 13 gives false.
                        mView.showMoreData(it, it.size >= pageSize)
                    } else {
                        mView.showNewData(it)
                    }
                }, {
                    // Empty lists still go to the view so its refresh or load-more state ends;
                    // load-more also reports no further pages.
                    if (isLoadMore) {
                        mView.showMoreData(arrayListOf(), false)
                    } else {
                        mView.showNewData(arrayListOf())
                    }
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }

    /**
     * Always asks for page 1 with an empty keyword, whatever the current search. A failure shows
     * an empty top list with no toast.
     */
    private fun getTopData() {
        addDispose(mTiKuLineModel.getInformationTop("", fromType, appId, appType, 1, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showTopData(it)
                }, {
                    mView.showTopData(arrayListOf())
                }))
    }

}
