/*
 * Presenter for a screen that shows the questions of one cheat-sheet chapter. It loads the
 * questions, ads and note count, sends error reports, opens real exam questions in a detail route,
 * and moves on to the next chapter. initData must run before the other methods, because every
 * request uses the sheet, chapter and app ids it reads from the launch Bundle. Each request runs
 * on the io scheduler and delivers on the main thread to mView, and each subscription is handed to
 * addDispose. The fields hold the screen's launch arguments and its running state.
 */
package com.lorlezo.module_tiku_online.presenter.cheat_sheet

import android.os.Bundle
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.QuestionAndMutableBean
import com.lorlezo.lib_model.bean.tiku.CSQuestionBean
import com.lorlezo.lib_model.bean.tiku.NextChapterBean
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.SheetADBean
import com.lorlezo.lib_model.extensions.toJsonWithStrategy
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.GsonStrategyUtils
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.cheat_sheet.CheatSheetQuestionContract
import com.lorlezo.module_tiku_online.fragment.cheat_sheet.CheatSheetQuestionFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class CheatSheetQuestionPresenter : BasePresenter<CheatSheetQuestionContract.View>(), CheatSheetQuestionContract.Presenter {

    /**
     * Filled from the "sheet_id" extra by initData and passed on when opening the next chapter.
     */
    var sheetId: String = ""//小抄id
    var sheetTypeId: String = ""//小抄类型
    var sheetName: String = ""//小抄名称
    var sheetImg: String = ""//小抄封面
    var title: String = ""//显示试卷标题
    var appId: String = ""
    var appType: String = ""
    var chapterId: String = ""
    var chapterParentId: String = ""
    var shareUrl: String = ""
    var userId: String = ""
    var realTabKey: String = ""
    var realTabType: String = ""
    var jumpQuestionId = ""
    /**
     * Held as text, because the value from the server goes through checkNullOrEmptyReturn0 before
     * it is stored and shown.
     */
    var ideasCount = ""//笔记总数
    var haveNextChapter = false
    var currentPlayIndex = -1
    var playTempTime: Long = -1//临时播放时间
    var isNextPlay = false
    var isAllAudioPlay = false
    /**
     * Replaced whole by the result of getSheetAd in refresh; if that request fails, the previous
     * list stays.
     */
    var adList: List<SheetADBean> = ArrayList()

    /**
     * A missing Bundle or key falls back to "", except real_tab_key, which becomes "chapter",
     * real_tab_type, which becomes "4", and the two flags, which become false. These keys match
     * the extras that nextChapter puts on its route.
     */
    override fun initData(bundle: Bundle?) {
        sheetId = bundle?.getString("sheet_id") ?: ""
        sheetTypeId = bundle?.getString("sheet_type") ?: ""
        sheetName = bundle?.getString("sheet_name") ?: ""
        sheetImg = bundle?.getString("sheet_img") ?: ""
        title = bundle?.getString("title") ?: ""
        chapterId = bundle?.getString("chapter_id") ?: ""
        chapterParentId = bundle?.getString("chapter_parent_id") ?: ""
        shareUrl = bundle?.getString("share_url") ?: ""
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
        realTabKey = bundle?.getString("real_tab_key") ?: "chapter"
        realTabType = bundle?.getString("real_tab_type") ?: "4"
        jumpQuestionId = bundle?.getString("question_id") ?: ""
        haveNextChapter = bundle?.getBoolean("is_next_chapter") ?: false
        isNextPlay = bundle?.getBoolean("is_play") ?: false
        // Must come after appId is set, since the user id is looked up per app.
        userId = UserUtils.getUserIDByAppId(appId)
    }

    /**
     * Starts two independent requests, one for the chapter's questions and one for the sheet's
     * ads. Either can finish first.
     */
    override fun refresh() {
        var jumpIndex = -1
        // doOnNext runs on the io thread and writes jumpIndex, which the subscribe block reads
        // later on the main thread.
        val model = AllModelSingleton.getTiKuSCModel()
                .getSmallCopyQuestion(sheetId, chapterId, chapterParentId, appId, appType)
                .doOnNext { t ->
                    if (jumpQuestionId.isNotEmpty()) {
                        // A null list leaves jumpIndex at -1, so no scroll happens.
                        t.list?.let {
                            with(it) {
                                for (t in this) {
                                    // Only the first question whose id matches is used. Clearing
                                    // jumpQuestionId means a later refresh does not scroll to it
                                    // again.
                                    if (t.question_id == jumpQuestionId) {
                                        // indexOf returns the first element equal to t, so with
                                        // equal duplicates the index can point to an earlier copy.
                                        jumpIndex = indexOf(t)
                                        jumpQuestionId = ""
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Runs on every successful refresh, so the first question's answer is
                    // submitted again each time the list reloads.
                    it.list?.getOrNull(0)?.let { first ->
                        submitFirstQuestionAnswer(first)
                    }
                    ideasCount = checkNullOrEmptyReturn0(it.idea_count)
                    mView.showIdeasCount(ideasCount)
                    // A null list is shown as an empty list.
                    mView.showQuestionList(it.list ?: arrayListOf())
                    if (jumpIndex != -1) {
                        mView.scrollToIndex(jumpIndex)
                    }
                }, {
                    // On failure the screen gets an empty list, and the notes count is left as it
                    // was.
                    mView.showQuestionList(arrayListOf())
                })
        addDispose(model)
        val observable = AllModelSingleton.getIiKuLineModel().getSheetAd(sheetId, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    adList = it
                }, {
                })
        addDispose(observable)
    }

    /**
     * 进入第一题时，自动提交第一题答案
     */
    private fun submitFirstQuestionAnswer(first: CSQuestionBean) {
        // Builds a single cache entry that marks the first question as answered "A" and right
        // ("1"). It is sent as a one-element JSON list, with some fields excluded by the
        // userSheetAnswerExclude strategy.
        val userAnswer = OnlineUserAnswerCacheBean()
        userAnswer.question_id = first.question_id
        userAnswer.answer = "A"
        userAnswer.is_right = "1"
        userAnswer.user_id = UserUtils.getUserIDByAppId(appId)
        userAnswer.chapter_id = chapterId
        userAnswer.ctime = ""
        val list = arrayListOf(userAnswer)
        val observable = AllModelSingleton.getIiKuLineModel()
                .addSheetUserAnswer(appId, appType, userAnswer.user_id, sheetId, sheetTypeId, toJsonWithStrategy(list, GsonStrategyUtils.userSheetAnswerExclude))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Sent only when the request succeeds. Failures are ignored without any
                    // message.
                    EventBus.getDefault().post("ADD_CS_ANSWER_SUCCESS")
                }, {
                })
        addDispose(observable)
    }

    /**
     * 新增了笔记计数器累加1
     */
    override fun changeAddIdeasCount() {
        // Example: "3" becomes "4". toInt throws NumberFormatException if the stored text is not a
        // whole number.
        ideasCount = (checkNullOrEmptyReturn0(ideasCount).toInt() + 1).toString()
        mView.showIdeasCount(ideasCount)
    }

    /**
     * 删除了笔记计数器累减1
     */
    override fun changeMinusIdeasCount() {
        // Example: "3" becomes "2". The same toInt rule applies.
        ideasCount = (checkNullOrEmptyReturn0(ideasCount).toInt() - 1).toString()
        mView.showIdeasCount(ideasCount)
    }

    override fun changePlayText(bean: CSQuestionBean?) {
        bean?.let {
            // A null bean does nothing.
            mView.playText(it.getPlayContent())
        }
    }

    /**
     * 添加错题勘误
     */
    override fun addErrorCorrection(bean: CSQuestionBean, content: String) {
        // Stops before any request is made when the question id is null or empty.
        if (bean.question_id.isNullOrEmpty()) {
            ToastUtils.showShort("题id获取失败")
        } else {
            // Keeps at most the first 15 characters of the play content. Content of 40 characters
            // gives its first 15, and content of 10 characters is kept whole.
            var answerText = bean.getPlayContent().substring(0, if (bean.getPlayContent().length > 15) 15 else bean.getPlayContent().length)
            // The user's text comes first, then the separator, then the excerpt, so the report
            // shows where the problem appears.
            answerText = "$content，出现于段落-----$answerText"
            val model = AllModelSingleton.getTiKuSCModel()
                    .addErrorCorrection(sheetId, bean.question_id, answerText, appId, appType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        ToastUtils.showShort("提交成功！若被采纳，我们将第一时间给您发送消息，请至【我-我的消息】中查看")
                    }, {
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
            addDispose(model)
        }
    }


    /**
     * 获取真题
     */
    override fun getRealQuestion(number: String) {
        // The dialog is hidden on both the success and the error path below.
        mView.showWaitDialog("")
        val model = AllModelSingleton.getTiKuSCModel()
                .getSmallCopyRealQuestion(number, realTabKey, appId, appType)
                .map {
                    // This map runs on the io thread and turns the online response into local
                    // QuestionBean objects together with the materials list.
                    val list = mutableListOf<QuestionBean>()
                    it.list?.forEach { onlineQuestionBean ->
                        val bean = TransUtils.onlineQuestionBeanToQuestionBean(appType, appId, userId, realTabKey, realTabType, onlineQuestionBean)
                        // Questions that TransUtils cannot convert (a null result) are dropped
                        // from the list.
                        bean?.let { questionBean ->
                            val userAnswer = it.answer_text?.findLast { findAnswer ->
                                findAnswer.question_id == onlineQuestionBean.question_id
                            }
                            // findLast picks the last answer entry with the same question id, so a
                            // later entry wins over an earlier one.
                            if (userAnswer != null) {
                                questionBean.answer_text = userAnswer.answer_text
                                questionBean.answer_img = userAnswer.answer_file
                            }
                            list.add(bean)
                        }
                    }
                    QuestionAndMutableBean(list, it.materials_list)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // An empty result counts as a failure, and no navigation happens.
                    if (it?.list.isNullOrEmpty()) {
                        ToastUtils.showShort("获取真题失败")
                    } else {
                        // The questions and materials are put into QuestionConstants before the
                        // detail route is built and opened.
                        QuestionConstants.setChildQuestionList(it.list!!)
                        QuestionConstants.setMaterial(it.materials_list)
                        ARouterUtils.getDetailRoute("", null, appId, appType, 0, "", null,
                                realTabType, realTabKey, null, null, "default", "default", "", 0.0, "", 0L, 0L,
                                "", false, true, 0L, false, "", false, false, "1", false, null, false, "",
                                "", "", false, "", 0L, "", false, false, true)
                                .navigation(mView.getCurrentContext())
                    }
                    mView.hideDialog()
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(model)
    }

    /**
     * checkNextChapter decides among three cases: no further chapter, an unlocked one, or a locked
     * one.
     */
    override fun nextChapter(isPlay: Boolean) {
        val checkNextChapter = checkNextChapter(chapterId)
        if (checkNextChapter == null) {
            ToastUtils.showShort("后面没有了哦~")
        } else if (checkNextChapter.is_unlock) {
            // Playback stops before the new chapter screen is opened.
            mView.closePlayNow()
            // Passes the same extras that initData reads. No question_id is passed, so the new
            // screen does not jump to a question. is_next_chapter is always true here.
            ARouter.getInstance().build("/online/CheatSheetQuestionActivity")
                    .withString("sheet_id", sheetId)
                    .withString("sheet_type", sheetTypeId)
                    .withString("title", checkNextChapter.chapter_name)
                    .withString("chapter_id", checkNextChapter.chapter_id)
                    .withString("chapter_parent_id", checkNextChapter.parent_id)
                    .withString("app_id", appId)
                    .withString("app_type", appType)
                    .withString("sheet_name", sheetName)
                    .withString("sheet_img", sheetImg)
                    .withString("share_url", shareUrl)
                    .withString("real_tab_key", realTabKey)
                    .withString("real_tab_type", realTabType)
                    .withBoolean("is_play", isPlay)
                    .withBoolean("is_next_chapter", true)
                    .withTransition(R.anim.activity_anim_in_right, R.anim.activity_anim_out_right)
                    .navigation((mView as CheatSheetQuestionFragment).activity, object : NavCallback() {
                        // The current activity finishes only after navigation reaches its target.
                        override fun onArrival(postcard: Postcard) {
                            mView.finishActivity()
                        }
                    })
        } else {
            // A locked next chapter only shows a dialog and does not navigate.
            mView.showNextChapterLockDialog()
        }
    }

    /**
     * 查找当前章节之后第一个题数不为0的章节
     */
    private fun checkNextChapter(chapterId: String): NextChapterBean? {
        // Walks the cheat-sheet chapter list kept in QuestionConstants with a single iterator.
        val chapterList = QuestionConstants.getCSChapter().iterator()
        // This empty loop consumes chapters up to and including the one with a matching id. If no
        // id matches, the iterator ends up exhausted and the method returns null.
        while (chapterList.hasNext() && chapterList.next().chapter_id != chapterId) {
        }
        while (chapterList.hasNext()) {
            val nextChapter = chapterList.next()
            // Chapters whose count, after checkNullOrEmptyReturn0, equals "0" are skipped. The
            // first other chapter after the current one is returned.
            if (checkNullOrEmptyReturn0(nextChapter.count) != "0") {
                return nextChapter
            }
        }
        // Reached when the current chapter is last, was not found, or is followed only by chapters
        // with a count of "0".
        return null
    }
}
