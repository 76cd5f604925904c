/*
 * Loads exam rankings for the user's chosen postgraduate school, using the exam and app
 * identifiers that initData copies from the bundle; initData has to run first or every request
 * carries the initial values. getPostgraduateRank is the entry point: it either asks the user to
 * fill in profile data or fires two independent rank requests whose results reach the view in
 * whatever order they finish.
 */
package com.lorlezo.module_find.presenter

import android.os.Bundle

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_find.contract.CollegeRankContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CollegeRankPresenter : BasePresenter<CollegeRankContract.View>(), CollegeRankContract.Presenter {
    var findExamID = "0"
    var appId = ""
    var appType = ""
    private var mainModel: TiKuLineModel = AllModelSingleton.iiKuLineModel
    var isAnswer = false
    override fun initData(bundle: Bundle?) {
        // A null bundle or missing key yields an empty string, so the "0" initial value survives
        // only until initData runs.
        findExamID = bundle?.getString("find_exam_id") ?: ""
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        //是否已答题
        isAnswer = bundle?.getBoolean("exam_score") ?: false
    }


    override fun refresh() {

    }

    /**
     * No wait dialog is shown here; a failure only toasts the WebManager message.
     */
    override fun getUserRank(colleageID: String, postGraduateID: String) {
        val disposable = mainModel.getUserRank(appId, appType, findExamID, colleageID, postGraduateID, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dto ->
                    mView.setUserRank(dto.data)
                }, { e ->
                    ToastUtils.showShort(WebManager.setThrowable(e))
                })
        addDispose(disposable)
    }

    private fun getRank(colleageID: String, postGraduateID: String) {
        val disposable = mainModel.getRank(appId, appType, findExamID, colleageID, postGraduateID, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dto ->
                    mView.setRankData(dto.data.a1)
                }, { e ->
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(e))
                })
        addDispose(disposable)
    }

    override fun getPostgraduateRank() {
        // An empty id or "0" counts as no school chosen: no request is made and the view is told
        // to prompt for profile editing.
        if (StringUtils.isEmpty(UserUtils.Static.getUserPostgraduateId()) || UserUtils.Static.getUserPostgraduateId() == "0") {
            mView.showNeedEditUserInfo()
        } else {
            mView.showSchoolName(UserUtils.Static.getUserPostgraduateName())
            getUserRank("", UserUtils.Static.getUserPostgraduateId())
            // Unlike getUserRank above, which sends an empty college id, this call sends "0".
            getRank("0", UserUtils.Static.getUserPostgraduateId())
        }
    }
}
