package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.aliyun.player.source.VidAuth
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.VideoGlobal
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.ManMachineItemChildBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.MMTTypeOneContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Man-machine test, type one: the papers to choose from, unlocking a locked one, the intro video's play
 * auth, and loading a paper's questions before its question screen opens.
 */
class MMTTypeOnePresenter : BasePresenter<MMTTypeOneContract.View>(), MMTTypeOneContract.Presenter {

    private var appId = ""
    private var appType = ""
    /** The intro video's vid; getVidSts asks for its play auth. */
    var videoId = ""
    private val mModel = AllModelSingleton.getIiKuLineModel()

    override fun initData(bundle: Bundle?) {
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
    }

    override fun refresh() {
    }

    override fun getVidSts() {
        if (videoId.checkNotEmpty()) {
            addDispose(AllModelSingleton.getCourseModel().getPlayAuth(videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    VideoGlobal.mPlayAuth = it.playAuth
                    val vidSts = VidAuth()
                    vidSts.setVid(it.videoMeta.videoId)
                    vidSts.setPlayAuth(it.playAuth)
                    vidSts.region = VideoGlobal.mRegion
                    mView.setVidSts(vidSts)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
        } else {
            ToastUtils.showShort("视频链接为空")
        }
    }

    override fun getPapersInfo() {
        mView.showWaitDialog("")
        addDispose(mModel.getNewManMachineTabList(appId, appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.hideDialog()
                mView.showPaperList(it)
            }, {
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            }))
    }

    override fun unlockSheet(sheetId: String) {
        mView.showWaitDialog("")
        addDispose(mModel.getSheetListInfo(sheetId, "8", appId, appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.hideDialog()
                mView.unlockSheet(it, sheetId)
            }, {
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            }))
    }

    override fun clearLock(sheetId: String, type: String) {
        addDispose(mModel.clearLock(sheetId, type, appId, appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                getPapersInfo()
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            }))
    }

    /** As the type-two rules screen does: questions in s_num order, no answers yet, handed over in QuestionConstants. */
    override fun toDoQuestion(sheetInfo: ManMachineItemChildBean) {
        mView.showWaitDialog("正在进入...")
        addDispose(mModel.getManMachineQuestions(sheetInfo.id, appId, appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                mView.hideDialog()
                if (list.size == 0) {
                    ToastUtils.showShort("题目上传中，请稍后重试")
                    return@subscribe
                }
                list.sortBy { it.s_num.checkNullOrEmptyReturn0().toInt() }
                val questionList = mutableListOf<QuestionBean>()
                list.forEach {
                    it.user_answer = ""
                    TransUtils.onlineQuestionBeanToQuestionBean(appType, appId,
                        UserUtils.getUserIDByAppId(appId), "man_machine", "8", it)?.let { q -> questionList.add(q) }
                }
                QuestionConstants.setQuestionList(questionList)
                ARouterUtils.getMMTOneQuestionRoute(
                    sheetInfo.sheet_title, appId, appType, sheetInfo.id, sheetInfo.sheet_type, 0, "8", "man_machine",
                    sheetInfo.exam_time.checkNullOrEmptyReturn0().toLong() * 60,
                    sheetInfo.date_start.checkNullOrEmptyReturn0().toLong() * 60,
                    sheetInfo.date_end.checkNullOrEmptyReturn0().toLong() * 60,
                    sheetInfo.current_time.checkNullOrEmptyReturn0().toLong() * 60
                ).navigation(mView.getCurrentContext(), object : NavCallback() {
                    override fun onArrival(postcard: Postcard?) {
                        mView.finishActivity()
                    }
                })
            }, {
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            }))
    }
}
