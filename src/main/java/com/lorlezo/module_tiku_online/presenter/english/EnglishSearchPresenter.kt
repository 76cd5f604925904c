/*
 * Presenter for an English word search screen. It reads the sheet and app identifiers from the
 * launch Bundle, then runs paged keyword searches through the English question model, working on
 * the IO scheduler and delivering results to the view on the main thread. refreshData starts a
 * search at page 1 and stores the keywords. loadMoreData reuses those stored keywords for later
 * pages, so it depends on refreshData having run first. Choosing a result fetches that word's
 * question list, places it in QuestionConstants and routes to the question screen; every
 * subscription is registered through addDispose.
 */
package com.lorlezo.module_tiku_online.presenter.english

import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.online.EnWordBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.module_tiku_online.contract.english.EnglishSearchContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EnglishSearchPresenter : BasePresenter<EnglishSearchContract.View>(),EnglishSearchContract.Presenter{
    var sheetId : String = ""
    var appId : String = ""
    var appType : String = ""
    /**
     * currentPage and currentSearchWords are the paging state shared by refreshData and
     * loadMoreData.
     */
    private var currentPage = 1
    private var currentSearchWords = ""
    override fun initData(bundle: Bundle?) {
        sheetId = bundle?.getString("sheet_id") ?: ""
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
    }
    override fun refresh() {
    }

    override fun loadMoreData() {
        // The page is increased before the request, so the first load-more after a search asks for
        // page 2.
        currentPage++
        addDispose(
            AllModelSingleton.getTiKuEnModel().getEnSearch(
                currentSearchWords,
                sheetId,
                appId,
                appType,
                currentPage
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                // The more-data flag is true only when the page holds at least 20 items: 20
                // results give true, 19 give false.
                mView.loadMoreSuccess(it.toMutableList(), it.size >= 20)
            },{
                // A failed page is reported as empty with no more data, which ends paging in the
                // view.
                mView.loadMoreSuccess(arrayListOf(), false)
            })
        )
    }

    override fun refreshData(keywords: String) {
        // Paging resets to 1 and the keywords are saved here, so later loadMoreData calls continue
        // this search.
        currentPage = 1
        currentSearchWords = keywords
        addDispose(
            AllModelSingleton.getTiKuEnModel().getEnSearch(
                currentSearchWords,
                sheetId,
                appId,
                appType,
                currentPage
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                mView.showSearchResult(it.toMutableList(), keywords,it.size >= 20)
            },{
                mView.showSearchResult(arrayListOf(), keywords,false)
            })
        )
    }

    override fun getQuestionById(bean: EnWordBean) {
        // The wait dialog opens before the request, and both the success and error branches close
        // it.
        mView.showWaitDialog("")
        addDispose(
            AllModelSingleton.getTiKuEnModel()
                .getEnQuestion(sheetId, bean.question_id, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    // A null or empty question list shows a toast instead of navigating.
                    if (it != null && it.isNotEmpty()) {
                        // The fetched list goes into the shared QuestionConstants holder, while
                        // the route itself carries only the ids, index 0 and fixed flags.
                        QuestionConstants.setEnQuestionList(it)
                        ARouterUtils.goToEnQuestion(sheetId, appId, appType, 0, false, false, false, true)
                            .navigation(mView.getCurrentContext())
                    } else {
                        ToastUtils.showShort("获取当前题目失败")
                    }
                }) {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }
        )
    }
}
