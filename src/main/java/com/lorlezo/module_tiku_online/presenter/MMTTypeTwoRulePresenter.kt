package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.ManMachineItemChildBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.MMTTypeTwoRuleContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MMTTypeTwoRulePresenter : BasePresenter<MMTTypeTwoRuleContract.View>(), MMTTypeTwoRuleContract.Presenter {

    private var appId: String = ""
    private var appType: String = ""
    private var sheetInfo: ManMachineItemChildBean? = null

    override fun initData(bundle: Bundle?) {
        this.appId = bundle?.getString("app_id").detailAppId()
        this.appType = bundle?.getString("app_type").detailAppType()
        // When "sheet_info" is absent, the block is skipped and sheetInfo keeps its previous
        // value.
        bundle?.getString("sheet_info")?.run {
            sheetInfo = GsonUtils.fromJson(this, ManMachineItemChildBean::class.java)
        }
    }

    override fun refresh() {
        sheetInfo?.let {
            getMView().showInfo(it)
        }
    }

    override fun toDoQuestion() {
        mView.showWaitDialog("正在进入...")
        addDispose(AllModelSingleton.getIiKuLineModel().getManMachineQuestions(sheetInfo?.id, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({list->
                    mView.hideDialog()
                    // An empty result stays on this screen with a toast and stores no questions.
                    if (list.size == 0){
                        ToastUtils.showShort("题目上传中，请稍后重试")
                    }else{
                        if (list.size>1){
                            // Rows are ordered ascending by s_num read as an integer, so "10"
                            // sorts after "2". A non-numeric s_num makes toInt throw, and Rx
                            // routes that to the error branch below.
                            list.sortBy { it.s_num.checkNullOrEmptyReturn0().toInt() }
                        }
                        val questionList= mutableListOf<QuestionBean>()
                        list.forEach {
                            // The answer is blanked on every fetched row before conversion, so the
                            // session starts with no earlier answers.
                            it.user_answer = ""
                            val questionBean = TransUtils.onlineQuestionBeanToQuestionBean(appType, appId,
                                UserUtils.getUserIDByAppId(appId), "man_machine", "8", it)
                            // Rows the converter returns as null are dropped, so questionList can
                            // be shorter than the fetched list.
                            if (questionBean != null){
                                questionList.add(questionBean)
                            }
                        }
                        // The questions reach the next screen through this shared holder, not the
                        // route, so it must be filled before navigation.
                        QuestionConstants.setQuestionList(questionList)
                        // Times from the sheet are in minutes; the route expects seconds
                        ARouterUtils.getMMTTwoQuestionRoute(
                            sheetInfo?.sheet_title,
                            appId,
                            appType,
                            sheetInfo?.id,
                            sheetInfo?.sheet_type,
                            0,
                            "8",
                            "man_machine",
                            sheetInfo?.exam_time.checkNullOrEmptyReturn0().toLong()*60,
                            sheetInfo?.date_start.checkNullOrEmptyReturn0().toLong()*60,
                            sheetInfo?.date_end.checkNullOrEmptyReturn0().toLong()*60,
                            sheetInfo?.current_time.checkNullOrEmptyReturn0().toLong()*60
                        ).navigation(mView.getCurrentContext(),object : NavCallback(){
                            override fun onArrival(p0: Postcard?) {
                                // This screen is finished only after the route reports arrival, so
                                // a failed navigation leaves the user here.
                                mView.finishActivity()
                            }
                        })
                    }
                },{e->
                    mView.hideDialog()
                    // WebManager builds the toast text from the throwable.
                    ToastUtils.showShort(WebManager.setThrowable(e))
                }))
    }
}
