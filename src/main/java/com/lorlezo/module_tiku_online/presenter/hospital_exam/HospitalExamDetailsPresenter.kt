/*
 * Shows a hospital exam's details and starts the exam. refresh shows the hospital name from the
 * Bundle and loads the detail, whose success is stored in examDetail. getExamQuestions needs that
 * stored detail: it downloads the questions, renumbers them in question-type order, rewrites the
 * local question-type table that the answer card reads, puts the questions and materials into
 * QuestionConstants and opens the question screen with timing and capture settings taken from the
 * detail. getHospitalExamPreTestVerification only reports its result to the view.
 */
package com.lorlezo.module_tiku_online.presenter.hospital_exam

import android.os.Bundle
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.hospital.HospitalExamDetailVo
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_tiku_online.contract.hospital_exam.HospitalExamDetailsContract

class HospitalExamDetailsPresenter : BasePresenter<HospitalExamDetailsContract.View>(),
    HospitalExamDetailsContract.Presenter {

    private var hospitalName: String? = null
    private var sheetId: String? = null
    override fun initData(savedInstanceState: Bundle?) {
        sheetId = savedInstanceState?.getString("sheet_id", "")
        hospitalName = savedInstanceState?.getString("hospital_name", "")
        isUserQScore = savedInstanceState?.getBoolean("IS_USER_Q_SCORE") ?: false
    }

    private var isUserQScore = false

    override fun refresh() {
        mView.showHospitalName(hospitalName ?: "")
        getExamDetail()
    }

    /**
     * Null until a detail request succeeds and reset to null when one fails; getExamQuestions
     * refuses to run while it is null.
     */
    private var examDetail: HospitalExamDetailVo? = null

    override fun getExamDetail() {
        mView.showWaitDialog("")
        val disposable = AllModelSingleton.hospital
            .getHospitalExamDetail(sheetId)
            .ioToMainThread()
            .subscribe({
                // Each branch closes the wait dialog opened above, so the dialog never stays open
                // after the request ends.
                examDetail = it
                mView.showExamDetail(it)
                mView.hideDialog()
            }, {
                examDetail = null
                mView.showExamDetail(null)
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }

    override fun getHospitalExamPreTestVerification() {
        val disposable = AllModelSingleton.hospital
            .getHospitalExamPreTestVerification(sheetId)
            .ioToMainThread()
            .subscribe({
                mView.examPreTestVerification(true, "")
            }, {
                // The error text goes both to the view and to a toast.
                mView.examPreTestVerification(false, WebManager.setThrowable(it))
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }

    override fun getExamQuestions() {
        if (examDetail == null) {
            ToastUtils.showShort("获取试卷失败")
            return
        }
        mView.showWaitDialog("")
        // Questions are requested with the detail's sheet_id, while the sheet_id passed to the
        // next screen is the one from the Bundle.
        val disposable = AllModelSingleton.hospital.getExamQuestions(examDetail?.sheet_id)
            .doOnNext { detail ->
                val numStrList = arrayListOf("一", "二", "三", "四", "五", "六", "七", "八", "九")
                // The doOnNext work sits upstream of ioToMainThread, so the reordering and table
                // writes happen before the result reaches the subscriber.
                val groupBy = detail.list?.groupBy {
                    it.type
                }
                val list = arrayListOf<QuestionBean>()
                var numIndex = 0
                // Section numbering counts question types, not questions
                var typeIndex = 0
                detail.question_type?.onEach {
                    // Types whose checkNullOrEmptyReturn0 value is "0" are skipped, so their
                    // questions leave the list and they take no section number.
                    if (it.type.checkNullOrEmptyReturn0() != "0") {
                        groupBy?.get(it.type)?.apply {
                            for (e in this) {
                                // Numbering runs on across types: with types A (2 questions) then
                                // B (1 question) the numbers are 1, 2, 3, and num_str gets the
                                // first and second numerals.
                                e.s_num = "${++numIndex}"
                            }
                            list.addAll(this)
                        }
                        // typeIndex counts only kept types, and getOrNull gives null past the
                        // ninth numeral.
                        it.num_str = numStrList.getOrNull(typeIndex)
                        typeIndex++
                    }
                }
                // Questions whose type is not in question_type are dropped here.
                detail.list = list
                // The table is cleared and refilled with every type, skipped ones included, so it
                // only holds this exam's types.
                SqLiteHelper.getHospitalQuestionTypeBeanDao().deleteAll()
                detail.question_type?.forEach {
                    SqLiteHelper.getHospitalQuestionTypeBeanDao().insertOrReplaceInTx(it)
                }
            }
            .ioToMainThread()
            .subscribe({
                // An empty list shows a toast and stays on this screen.
                if (it.list.isNullOrEmpty()) {
                    ToastUtils.showShort("题目尚未上传")
                } else {
                    QuestionConstants.setQuestionList(it.list)
                    QuestionConstants.setMaterial(it.materials_list)
                    // Minute fields become milliseconds (exam_time 90 gives 5,400,000) and second
                    // timestamps are multiplied by 1000; capture is enabled when snap_time is not
                    // "0".
                    ARouter.getInstance()
                        .build("/online/HospitalEQActivity")
                        .withString("title", examDetail?.sheet_title)
                        .withString("sheet_id", sheetId)
                        .withLong(
                            "total_time", (examDetail?.exam_time.checkNullOrEmptyReturn0()
                                .toLong() * 60 * 1000)
                        )
                        .withLong(
                            "limit_time", (examDetail?.submit_time.checkNullOrEmptyReturn0()
                                .toLong() * 60 * 1000)
                        )
                        .withLong(
                            "end_time",
                            (examDetail?.int_date_end.checkNullOrEmptyReturn0()
                                .toLong() * 1000)
                        )
                        .withLong(
                            "current_time",
                            (examDetail?.service_time.checkNullOrEmptyReturn0()
                                .toLong() * 1000)
                        )
                        .withString("CUT_SCREEN_COUNT", examDetail?.cutscreen)
                        .withBoolean(
                            "IS_IMAGE_CAPTURE",
                            examDetail?.snap_time.checkNullOrEmptyReturn0() != "0"
                        )
                        .withString(
                            "IMAGE_CAPTURE_TIME",
                            examDetail?.snap_time
                        )
                        .withBoolean("IS_USER_Q_SCORE", isUserQScore)
                        .withInt("position", 0)
                        .navigation(mView.getCurrentContext(), object : NavCallback() {
                            override fun onArrival(postcard: Postcard?) {
                                // This screen closes only once the question screen has arrived.
                                mView.finishActivity()
                            }
                        })
                }
                mView.hideDialog()
            }, {
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }


}
