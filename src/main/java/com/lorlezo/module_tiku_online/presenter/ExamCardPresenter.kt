/*
 * Reads exam card settings from the launch Bundle into public fields; refresh does nothing.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.module_tiku_online.contract.ExamCardContract

class ExamCardPresenter : BasePresenter<ExamCardContract.View>(),ExamCardContract.Presenter {
    var isTestModel = false
    var examType = ""
    var tabType = ""
    var examTips = ""
    override fun initData(bundle: Bundle?) {
        // A null bundle leaves test model off, because both the safe call and the elvis fall back
        // to false.
        isTestModel = bundle?.getBoolean("test_model",false)?:false
        examType = bundle?.getString("exam_type").emptyWithDefault("default")
        tabType = bundle?.getString("tab_type").emptyWithDefault("4")
        // The tips fall back to an empty string only when the key is missing or the bundle is
        // null.
        examTips = bundle?.getString("exam_tips")?:""
    }

    override fun refresh() {
    }

}
