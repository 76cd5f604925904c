/*
 * Requests ranking data for one exam: the current user's rank under caller-chosen filters, and the
 * full rank list. initData must run first, because both requests send findExamID, appId and
 * appType taken from the bundle. Errors from either request are shown as a short toast with the
 * text WebManager produces for the throwable.
 */
package com.lorlezo.module_find.presenter

import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_find.contract.RankContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RankPresenter : BasePresenter<RankContract.View>(), RankContract.Presenter {
    override fun refresh() {
    }

    var isAnswer = false
    override fun initData(bundle: Bundle?) {
        findExamID = bundle?.getString("find_exam_id") ?: ""
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
        // This is true only when the bundle holds exam_score set to true. A missing bundle or key
        // gives false.
        isAnswer = bundle?.getBoolean("exam_score") == true
    }

    private val mainModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    var findExamID = ""
    var appId: String = ""
    var appType: String = ""
    /**
     * All three filter values come from the caller, unlike getRank, whose last argument is fixed.
     */
    override fun getUserRank(colleageID: String, postGraduateID: String, is_school: String) {
        addDispose(mainModel.getUserRank(appId, appType, findExamID, colleageID, postGraduateID, is_school)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val userRankData = it.data
                    mView.setUserRank(userRankData)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        )
    }

    private fun getRank(colleageID: String, postGraduateID: String) {
        // The last argument is always "1" here, while getUserRank passes the caller's is_school
        // value.
        addDispose(mainModel.getRank(appId, appType, findExamID, colleageID, postGraduateID, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val usa = it.data
                    mView.setRankData(usa.a1)
                }, {
                    // The wait dialog opened by getAllRank is hidden here on error. The success
                    // path does not hide it in this class.
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        )
    }

    override fun getAllRank() {
        mView.showWaitDialog("加载中")
        // Both filter ids are passed as "0".
        getRank("0", "0")
    }
}
