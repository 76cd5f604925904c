package com.lorlezo.module_tiku.presenter

import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.ItemTextBooksChildBean
import com.lorlezo.lib_model.bean.tiku.UserAnswerBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku.contract.TiKuWebQuestionDetailsContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * One textbook (customs clearance) lecture shown as an H5 page: its info, collection, comments and
 * error reports, keyed by the lecture id handed over in "textbooksBean".
 */
class TiKuWebQuestionDetailsPresenter : BasePresenter<TiKuWebQuestionDetailsContract.View>(), TiKuWebQuestionDetailsContract.Presenter {

    var mTextBooksChildBean: ItemTextBooksChildBean? = null
    private var appId = ""
    private var appType = ""
    private var sheetId = ""
    private var sheetTypeId = ""
    private var tabKey = "sheet"
    private val userAnswers = mutableSetOf<UserAnswerBean>()

    fun getAppId() = appId
    fun getAppType() = appType
    fun getSheetId() = sheetId
    fun getSheetTypeId() = sheetTypeId

    private fun lectureId(): String = mTextBooksChildBean?.let { if (it.id.isNullOrEmpty()) it.lecture_id else it.id } ?: ""

    override fun initData(bundle: Bundle?) {
        mTextBooksChildBean = bundle?.getSerializable("textbooksBean") as? ItemTextBooksChildBean
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        sheetId = bundle?.getString("sheet_id") ?: ""
        sheetTypeId = bundle?.getString("sheet_type") ?: ""
        tabKey = bundle?.getString("tab_key") ?: "sheet"
    }

    override fun refresh() {
        addDispose(AllModelSingleton.getIiKuLineModel().getLectureInfo(lectureId(), appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.id.isNullOrEmpty()) it.id = mTextBooksChildBean?.id
                    mTextBooksChildBean = it
                    mView.showTitle(if (it.lecture_title.isNullOrEmpty()) it.title ?: "" else it.lecture_title ?: "")
                    val url = it.url ?: ""
                    mView.showWebContent(if (NightModeUtil.isNightMode()) "$url&is_night=1" else url)
                    mView.showColl("1" == it.is_collection, true)
                    mView.isComment(it.is_comment ?: "")
                    mView.showCommentCount(it.commentCount.checkNullOrEmptyReturn0())
                }) { ToastUtils.showShort(WebManager.setThrowable(it)) })
    }

    override fun collClick() {
        if (!UserUtils.isLogin()) return
        addDispose(AllModelSingleton.getIiKuLineModel().setLectureCollection(lectureId(), appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val coll = "1" != mTextBooksChildBean?.is_collection
                    mTextBooksChildBean?.is_collection = if (coll) "1" else "0"
                    mView.showColl(coll, false)
                }) { ToastUtils.showShort(WebManager.setThrowable(it)) })
    }

    override fun toErrorCorrection() {
        if (!UserUtils.isLogin()) return
        ARouterUtils.goToNewErrorCActivity(lectureId(), ArouterParams.jcType.QUESTION, sheetId, tabKey, appId, appType,
                mView.getCurrentContext())
    }

    override fun goAllComment() {
        ARouterUtils.goToCommentListActivity(appType, appId, tabKey, "100", "textbook_for_customs_clearance",
                lectureId(), sheetID = sheetId, sheetType = sheetTypeId, context = mView.getCurrentContext())
    }

    override fun goMyComment() {
        if (!UserUtils.isLogin()) return
        ARouterUtils.goToCommentListActivity(appType, appId, tabKey, "100", "textbook_for_customs_clearance_my",
                lectureId(), sheetID = sheetId, sheetType = sheetTypeId, isHaveMyComment = true,
                context = mView.getCurrentContext())
    }

    override fun getUserAnswerRandom(question_id: String): UserAnswerBean? = userAnswers.find { it.question_id == question_id }

    override fun getUserAnswerListRandom(): MutableSet<UserAnswerBean> = userAnswers

    /** A question named by the page (android.jumpYear): opens its detail as a single question. */
    override fun toQuestion(questionId: String) {
        ARouterUtils.getDetailRoute(mTextBooksChildBean?.title ?: "", "", appId, appType, 0, "", "", "100", tabKey,
                sheet_id = sheetId, sheetType = sheetTypeId)
                .withString("question_id", questionId)
                .navigation(mView.getCurrentContext())
    }

    /** Keeps the shown count in step with a comment added (true) or deleted (false) elsewhere. */
    override fun getCommentCount(isAdd: Boolean) {
        val bean = mTextBooksChildBean ?: return
        val count = (bean.commentCount.checkNullOrEmptyReturn0().toInt() + if (isAdd) 1 else -1).coerceAtLeast(0)
        bean.commentCount = count.toString()
        mView.showCommentCount(bean.commentCount ?: "0")
        if (isAdd) mView.isComment("1")
    }
}
