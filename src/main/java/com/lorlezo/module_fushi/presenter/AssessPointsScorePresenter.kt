/*
 * Presenter for a score summary screen: initData reads the app, sheet and answer counts from the
 * launch Bundle, and refresh then shows those counts and loads the sheet's ads. The ad request
 * runs on the io scheduler and reports back on the main thread, where the view receives either the
 * loaded list or an empty one.
 */
package com.lorlezo.module_fushi.presenter

import android.os.Bundle

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_fushi.contract.AssessPointsScoreContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AssessPointsScorePresenter : BasePresenter<AssessPointsScoreContract.View>(), AssessPointsScoreContract.Presenter {
    var appId = ""
    var appType = ""
    var sheetId = ""
    var totalScore = ""
    var answerNum =0
    var rightNum = 0
    var totalNum = 0

    /**
     * Must run before refresh. A missing string key falls back to "" or "0". A missing int key
     * gives 0, either from Bundle.getInt's default or from the elvis operator when the bundle is
     * null.
     */
    override fun initData(bundle: Bundle?) {
        this.appId = detailAppId(bundle?.getString("app_id"))
        this.appType = detailAppType(bundle?.getString("app_type"))
        this.sheetId = bundle?.getString("sheet_id")?:""
        this.totalScore = bundle?.getString("exam_score")?:"0"
        this.answerNum = bundle?.getInt("answer_num")?:0
        this.rightNum = bundle?.getInt("right_num")?:0
        this.totalNum = bundle?.getInt("total_num")?:0
    }

    override fun refresh() {
        getSheetAD()
        // Wrong answers are answered minus right, and unanswered are total minus answered. For
        // example, total 10, answered 7 and right 5 show as 2 wrong and 3 unanswered.
        mView.showAnswerNum(this.totalNum,this.rightNum,this.answerNum-this.rightNum,this.totalNum-this.answerNum)
    }

    private fun getSheetAD(){
        val disposable = AllModelSingleton.iiKuLineModel.getSheetAd(sheetId,appId,appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.showSheetAD(it)
            },{
                // On failure the view still gets a call, with an empty list, so it can settle its
                // ad area.
                mView.showSheetAD(arrayListOf())
            })
        // Registered with the base presenter so the subscription is tracked with its other
        // requests.
        addDispose(disposable)
    }
}
