package com.lorlezo.module_tiku.presenter

import android.app.Activity
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.QuestionAndMutableBean
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku.contract.FindExamIntroduceContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * A mock-exam contest paper (sheet 50): its introduction, the time window it opens in, the user's
 * last score, unlocking, and the timed exam itself (answered through the question screen).
 */
class FindExamIntroducePresenter : BasePresenter<FindExamIntroduceContract.View>(), FindExamIntroduceContract.Presenter {

    private val model = AllModelSingleton.getIiKuLineModel()
    var mData: SheetInfoNewBean? = null
    var unLockHelper: UnlockHelper? = null
    private var sheetId = ""
    private var sheetType = "50"
    private var appId = ""
    private var appType = ""
    private var questionCount = 0

    override fun initData(bundle: Bundle?) {
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        val intent = (mView.getCurrentContext() as? Activity)?.intent
        sheetId = intent?.getStringExtra("sheet_id") ?: ""
        sheetType = intent?.getStringExtra("sheet_type") ?: "50"
    }

    override fun refresh() {
        getSheetExamInfo(sheetId)
    }

    override fun getSheetExamInfo(linkId: String?) {
        addDispose(model.getSheetListInfo(linkId ?: "", sheetType, appId, appType, "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    it.appId = appId
                    it.appType = appType
                    mData = it
                    mView.hideDialog()
                    mView.showExamTitle(if (it.exam_title.isEmpty()) it.sheet_title else it.exam_title)
                    mView.showIntroduceContent(it.desc)
                    val timed = it.date_start.checkNotEmpty() && it.date_start != "0"
                    mView.showStartTime(if (timed) TimeUtils.millis2String(it.date_start.toLong() * 1000, "yyyy-MM-dd HH:mm") else "随时可考")
                    val scored = it.myscore.checkNotEmpty()
                    mView.showUserScore(scored, it.myscore, scored)
                    if (scored) mView.showRankBtn() else mView.hideRankBtn()
                    mView.hideLiveBtn()
                    if (timed) {
                        mView.setStartBtn("0", it.is_unlock, if (scored) "1" else "0", "1", it.date_start, it.date_end,
                                examMinutes(it).toString(), it.current_time, "0")
                    } else {
                        mView.showNormalBtn()
                    }
                    getQuestionCount()
                }) {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    /** Length of the exam in minutes: the paper's window, or the question count when it has none. */
    private fun examMinutes(bean: SheetInfoNewBean): Long {
        val window = (bean.date_end.checkNullOrEmptyReturn0().toLong() - bean.date_start.checkNullOrEmptyReturn0().toLong()) / 60
        return if (window > 0) window else questionCount.toLong()
    }

    private fun getQuestionCount() {
        addDispose(model.getSheetQuestionList(sheetId, appId, appType, "0", "0", "0", "0", sheetType, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    questionCount = bean.list.size
                    mView.showTotalQuestionNum("${bean.list.size}题")
                    mView.showTotalScore("${bean.list.sumOf { it.score.checkNullOrEmptyReturn0().toDouble() }.toInt()}分")
                    mView.showExamTime("${mData?.let { examMinutes(it) } ?: 0}分钟")
                }) { ToastUtils.showShort(WebManager.setThrowable(it)) })
    }

    override fun checkUnLock() {
        if (!UserUtils.isLogin()) return
        val bean = mData ?: return
        if (unLockHelper == null) unLockHelper = UnlockHelper(mView.getCurrentContext())
        unLockHelper?.init(bean)?.listener(object : UnlockHelper.Callback {
            override fun onMarketSuccess() {
                clearLock("40")
            }

            override fun onShareSuccess() {
                clearLock("1")
            }
        })?.showUnlock()
    }

    override fun clearLock(id: String?) {
        addDispose(model.clearLock(sheetId, id ?: "", appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ refresh() }) { ToastUtils.showShort(WebManager.setThrowable(it)) })
    }

    override fun startExam(into_exam_time: Long) {
        mView.showCarefulDialog("考试开始后计时不会暂停，交卷后可查看成绩，确认开始考试吗？")
    }

    /** Loads the paper's questions and opens them: timed ("exam") for the contest, untimed for a normal paper. */
    override fun enterExamPage(into_exam_time: Long, isNormalSheet: Boolean) {
        val info = mData ?: return
        mView.showWaitDialog("加载中")
        addDispose(model.getSheetQuestionList(sheetId, appId, appType, "0", "0", "0", "0", sheetType, "", "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    mView.hideDialog()
                    val list = TransUtils.getTransQuestionList(appType, appId, UserUtils.getUserIDByAppId(appId), "sheet", "100", bean.list)
                    checkChangeAnswer(info, QuestionAndMutableBean(list, bean.material), into_exam_time, isNormalSheet)
                }) {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    override fun checkChangeAnswer(bean: SheetInfoNewBean, exam_bean: QuestionAndMutableBean, into_exam_time: Long, isNormalSheet: Boolean) {
        val list = exam_bean.list ?: return
        if (list.isEmpty()) {
            ToastUtils.showShort("暂无题目")
            return
        }
        QuestionConstants.setNextChapters(ArrayList())
        QuestionConstants.setQuestionList(list)
        QuestionConstants.setMaterial(exam_bean.materials_list ?: arrayListOf())
        addDispose(model.addSheetUserNum(sheetId, appId, appType).subscribeOn(Schedulers.io()).subscribe({}, {}))
        val limit = if (isNormalSheet) 0L else examMinutes(bean) * 60
        ARouterUtils.getDetailRoute(bean.sheet_title, "", appId, appType, 0, "", "", "100", "sheet", "",
                "default", if (isNormalSheet) "default" else "exam", "default", sheetType,
                limit_time = limit, is_allow_pause = isNormalSheet, sheetType = sheetType, sheet_id = sheetId)
                .navigation(mView.getCurrentContext())
    }

    /** The last submitted exam, reviewed question by question. */
    override fun lookBack() {
        ARouter.getInstance().build("/online/ExamReviewActivity")
                .withString("title", mData?.sheet_title)
                .withString("sheet_id", sheetId)
                .withString("sheet_type", sheetType)
                .withString("app_id", appId)
                .withString("app_type", appType)
                .navigation(mView.getCurrentContext())
    }

    override fun getLiveInfo(cate_id: String?) {
        mView.hideDialog()
        refresh()
    }

    override fun toSheetComment() {
        ARouterUtils.goToCommentListActivity(appType, appId, "sheet", "100", "all", "",
                sheetID = sheetId, sheetType = sheetType, context = mView.getCurrentContext())
    }

    override fun toComment() {
        if (!UserUtils.isLogin()) return
        ARouterUtils.goToCommentListActivity(appType, appId, "sheet", "100", "my", "",
                sheetID = sheetId, sheetType = sheetType, isHaveMyComment = true, context = mView.getCurrentContext())
    }

    override fun toColl() {
        ARouter.getInstance().build("/module_tiku/TiKuSheetCollectActivity")
                .withString("sheet_id", sheetId).withString("sheet_type", sheetType).withString("level", "0")
                .withString("sheet_category", "exam_default").withString("app_id", appId).withString("app_type", appType)
                .navigation(mView.getCurrentContext())
    }

    override fun toWrong() {
        ARouter.getInstance().build("/module_tiku/TiKuSheetWrongActivity")
                .withString("sheet_id", sheetId).withString("sheet_type", sheetType).withString("level", "0")
                .withString("sheet_category", "exam_default").withBoolean("is_from_sheet_exam", true)
                .withString("app_id", appId).withString("app_type", appType)
                .navigation(mView.getCurrentContext())
    }

    override fun toNote() {
        ARouterUtils.goToNoteListActivity("100", "我的笔记", "default", sheetId, sheetType, "sheet",
                app_id = appId, app_type = appType, context = mView.getCurrentContext())
    }

    override fun toRank() {
        ARouter.getInstance().build("/find/RankActivity").withString("find_exam_id", sheetId)
                .withBoolean("exam_score", mData?.myscore.checkNotEmpty()).withString("app_id", appId).withString("app_type", appType)
                .navigation(mView.getCurrentContext())
    }
}
