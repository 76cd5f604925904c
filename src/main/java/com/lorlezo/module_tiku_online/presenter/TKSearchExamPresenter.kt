/*
 * Loads the exam list for the current question bank, hands it to the view as tabs with an optional
 * preselected tab, and opens the examination-process screen. initData must run first, because it
 * fills appId, appType and the target exam id from the bundle. getExamAboutList keeps the whole
 * response in exam. toExaminationProcess then writes that cached response to MMKV before it
 * navigates, so it depends on a list load having finished.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.TKExamBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.module_tiku_online.contract.TKSearchExamContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TKSearchExamPresenter : BasePresenter<TKSearchExamContract.View>(), TKSearchExamContract.Presenter {
    override fun refresh() {
    }

    private var appId: String = ""
    private var appType: String = ""
    private var exam: TKExamBean? = null
    private var jumpExamId: String  = ""

    override fun initData(bundle: Bundle?) {
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        // The "temp_id" entry is optional; when it is absent the id stays empty and no tab is
        // preselected.
        jumpExamId = bundle?.getString("temp_id") ?: ""
    }

    override fun getExamAboutList() {
        addDispose(AllModelSingleton.getIiKuLineModel().getTKSearchExams(appId,appType).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe ({
                    exam = it
                    // Tab to preselect: the last exam whose id matches the requested one, -1 if none
                    var position = -1
                    if (jumpExamId.isNotEmpty()){
                        // A response with a null exam list is treated as empty, so position stays
                        // -1.
                        val exams = it.exam ?:arrayListOf()
                        exams.forEach { item ->
                            if (item.id == jumpExamId){
                                position = it.exam?.indexOf(item) ?:-1
                            }
                        }
                    }
                    // A null list or server_time becomes an empty list or an empty string, so the
                    // view never receives null.
                    mView.showExamAboutTab(it.exam?.toMutableList() ?: arrayListOf(), it.server_time?:"",position)
                },{
                    // On failure the cached response is cleared, and the view gets an empty tab
                    // list, empty server time and no selection.
                    exam = null
                    mView.showExamAboutTab(arrayListOf(),"",-1)
                }))
    }

    override fun toExaminationProcess(examId: String, childId: String) {
        // The whole cached response is stored as JSON under a fixed key; exam is null if no load
        // has succeeded yet.
        SpMMKVUtil.getInstance().encode("TK_EXAM_PROCESS",GsonUtils.toJson(exam))
        ARouter.getInstance().build("/online/ExaminationProcessActivity")
                .withString("app_id",appId)
                .withString("app_type",appType)
                .withString("EXAM_ID",examId)
                .withString("child_id",childId)
                .navigation(mView.getCurrentContext())
    }
}
