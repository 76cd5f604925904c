/*
 * Loads the hospital exam list one page at a time and hands each page to the view. refreshData
 * restarts at page 1, while loadMoreData moves on to the next page. Both then call getExamList, so
 * currentPageNum is the state shared between them. That page number decides whether a result
 * replaces the list or is appended to it.
 */
package com.lorlezo.module_tiku_online.presenter.hospital_exam

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_tiku_online.contract.hospital_exam.HospitalExamHomeContract

class HospitalExamHomePresenter : BasePresenter<HospitalExamHomeContract.View>(), HospitalExamHomeContract.Presenter {
    /**
     * Set when the last page came back shorter than PAGE_SIZE; it is then passed to the view to
     * stop further loading.
     */
    private var noMore = false
    private var currentPageNum = 1
    private var PAGE_SIZE = 20

    override fun refresh() {
    }

    override fun loadMoreData(status: String) {
        // The page number goes up before the request, so getExamList asks for the next page.
        currentPageNum ++
        getExamList(status)
    }

    override fun refreshData(status: String) {
        currentPageNum = 1
        getExamList(status)
    }

    fun getExamList(status: String) {
        // The status code is remapped before the request: "1" and "2" are swapped, "0" and "3"
        // pass through, and any other value becomes "0"; for example, status "1" requests "2".
        val disposable = AllModelSingleton.getHospital().getHospitalList(
                when(status){
                    "0" -> "0"
                    "1" -> "2"
                    "2" -> "1"
                    "3" -> "3"
                    else -> "0"
                }
                ,currentPageNum, PAGE_SIZE)
                .ioToMainThread().subscribe({
                    it?.let {
                        // With PAGE_SIZE 20, a page of 13 items sets noMore to true, while exactly
                        // 20 items leave it false.
                        noMore = it.size < PAGE_SIZE
                        // Page 1 means a refresh, so the list is replaced; any later page is
                        // appended.
                        if (currentPageNum == 1){
                            mView.refreshSuccess()
                            mView.showExamList(it.toMutableList())
                        } else {
                            mView.showMoreData(it.toMutableList())
                            mView.loadMoreSuccess(noMore) //noMore == true 停止加载
                        }
                    }
                },{
                    if (currentPageNum == 1){
                        mView.refreshSuccess()
                    } else {
                        // On failure the view is told that nothing more can be loaded.
                        mView.loadMoreSuccess(true)
                    }
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        // The subscription is handed to addDispose so that it is tracked together with the
        // presenter's other subscriptions.
        addDispose(disposable)
    }
}
