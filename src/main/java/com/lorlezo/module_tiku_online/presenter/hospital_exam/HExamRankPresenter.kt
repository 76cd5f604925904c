/*
 * Loads the ranking for one hospital exam and passes the user's own rank and the full list to the
 * view. initData must run before getAllRank, because it sets the exam ID that the request uses.
 */
package com.lorlezo.module_tiku_online.presenter.hospital_exam

import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_tiku_online.contract.hospital_exam.HExamRankContract

class HExamRankPresenter : BasePresenter<HExamRankContract.View>(), HExamRankContract.Presenter {

    var examID = ""

    override fun initData(bundle: Bundle?) {
        // A null bundle or a missing key leaves examID empty, and the request is still sent with
        // it.
        examID = bundle?.getString("EXAM_ID") ?: ""
    }

    override fun refresh() {

    }


    override fun getAllRank() {
        val disposable = AllModelSingleton.getHospital().getHospitalExamRank(examID)
                .ioToMainThread()
                .subscribe({ bean ->
                    mView.setUserRank(bean.my_rank)
                    mView.setRankData(bean.list ?: arrayListOf())
                }, {
                    // On failure the view is cleared with a null rank and an empty list before the
                    // error toast, so old rows do not stay visible.
                    mView.setUserRank(null)
                    mView.setRankData(arrayListOf())
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

}
