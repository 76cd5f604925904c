/*
 * Loads a book chapter's questions, lets the user enter answers, submits them and then either
 * opens an answer card or closes the screen. getQuestionList has to run first: it fills appId,
 * appType, chapterId, bookInfo and questionList, and addAnswer, getIsHaveAnswer and goAnswerCard
 * all read that state later. addAnswer builds the answered and wrong lists from each question's
 * options, may ask the server to remove mastered wrong questions, and sends one or two requests
 * whose success leads to goAnswerCard. Network work runs on the io scheduler, results come back on
 * the main thread, and each subscription is registered through addDispose.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.BookAnswerBean
import com.lorlezo.lib_model.bean.linetiku.BookDetailsBean
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.online.EnterAnswerChapterBean
import com.lorlezo.lib_model.bean.tiku.BookQuestionListBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.toJsonWithStrategy
import com.lorlezo.lib_model.help.SubmitAnswerHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.GsonStrategyUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.EnterTheAnswerContract
import com.lorlezo.module_tiku_online.helper.DetailUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class EnterTheAnswerPresenter : BasePresenter<EnterTheAnswerContract.View>(), EnterTheAnswerContract.Presenter {

    /**
     * Shared model from the singleton; every request in this presenter goes through it.
     */
    private val mLineModel: TiKuLineModel = AllModelSingleton.iiKuLineModel
    var bookInfo: BookDetailsBean? = null
    /**
     * Records whether the activate dialog is showing, so repeated loads show or hide it only when
     * the lock state changes.
     */
    var isDialogShow = false

    var appId = ""
    var appType = ""
    var bookId = ""
    var chapterId = ""
    /**
     * Passed to getBookQuestionList as the chapter type; nothing in this presenter changes it from
     * "1".
     */
    var chapterType = "1"
    /**
     * Only refresh sets this flag. If refresh has not run before addAnswer, no wrong questions are
     * queued for removal.
     */
    private var isWrongQuestionClear = false
    var questionList: MutableList<OnlineQuestionBean> = arrayListOf()

    override fun refresh() {
        // Removal is enabled only when the configured count of right answers needed to clear a
        // wrong question is nonzero.
        isWrongQuestionClear = TiKuOnLineHelper.getWrongRemoveCount() != 0
    }

    override fun getQuestionList(bundle: Bundle?) {
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        chapterId = bundle?.getString("chapter_id") ?: ""
        // An empty chapter id shows a toast and sends no request, so the previous list and book
        // state stay as they were.
        if (chapterId.checkEmpty()) {
            ToastUtils.showShort("获取章节信息失败")
        } else {
            addDispose(
                mLineModel.getBookQuestionList(appId, appType, UserUtils.getUserIDByAppId(appId), chapterId, chapterType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        bookInfo = it.book_info
                        // Any value other than "1" counts as locked, and so does a missing
                        // book_info.
                        if (it.book_info?.is_unlock != "1") {
                            if (!isDialogShow) {
                                isDialogShow = true
                                mView.showNeedActivateDialog()
                            }
                        } else {
                            if (isDialogShow) {
                                isDialogShow = false
                                mView.hideNeedActivateDialog()
                            }
                        }
                        // If bookInfo is null, the interpolation produces the literal text "null >
                        // null".
                        mView.showChildTitle("${bookInfo?.chapter_parent_title} > ${bookInfo?.chapter_title}")
                        questionList = it.question_list ?: arrayListOf()
                        // The last question's s_num is shown as the count, so it relies on the
                        // list order from the server.
                        if (questionList.isNotEmpty()) mView.showLastNum(questionList.last().s_num)
                        // groupBy keeps sections in order of first appearance. For example,
                        // section ids A, B, A give group A with the first and third questions,
                        // then group B.
                        val list = questionList.groupBy { o -> o.section_id }
                        val result = arrayListOf<EnterAnswerChapterBean>()
                        list.forEach { (_, value) ->
                            if (value.isNotEmpty()) {
                                val bean = EnterAnswerChapterBean()
                                // The section title comes from the first question in the group and
                                // falls back to empty.
                                bean.title = value[0].section_title ?: ""
                                // The grouped lists hold the same question objects as
                                // questionList, so options changed through these items are what
                                // addAnswer and getIsHaveAnswer read.
                                bean.list = value as MutableList<OnlineQuestionBean>
                                result.add(bean)
                            }
                        }
                        mView.showQuestionList(result)
                    }, {
                        // WebManager turns the throwable into the message text for the toast.
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
            )
        }
    }

    override fun addAnswer(isToExp: Boolean) {
        val userId = UserUtils.getUserIDByAppId(appId)
        val userAnswer = arrayListOf<BookAnswerBean>()
        val userWrong = arrayListOf<BookAnswerBean>()
        val removeWrongIds = arrayListOf<String>()
        // With no stored tab info for this appType, a new entry is registered in the background.
        // Submission does not wait for it.
        if (TiKuOnLineHelper.getTiKuTabInfo(appType) == null) {
            addDispose(TiKuOnLineHelper.addNewTiKu(userId, appId, appType) { })
        }
        questionList.forEach {
            // The user's answer is derived from the option states. An empty result means the
            // question was left unanswered.
            val answer = DetailUtils.getAnswer(it.option)
            if (answer.checkNotEmpty()) {
                val bean = BookAnswerBean()
                bean.question_id = it.question_id
                bean.answer = answer
                // is_right is an exact string comparison. For example, answer "AB" against key
                // "AB" gives "1", and "BA" gives "0".
                bean.is_right = if (answer == it.answer) "1" else "0"
                bean.user_id = userId
                bean.chapter_id = it.chapter_id ?: ""
                userAnswer.add(bean)
            }
            // A question goes into the wrong list if it is flagged is_b_y, even when unanswered
            // with an empty answer, or if it was answered incorrectly.
            if (it.is_b_y || (answer != it.answer && answer.checkNotEmpty())) {
                val bean = BookAnswerBean()
                bean.question_id = it.question_id
                bean.answer = answer
                bean.user_id = userId
                bean.chapter_id = it.chapter_id ?: ""
                userWrong.add(bean)
            }
            if (!it.is_b_y && (answer == it.answer)) {
                // With a removal count of 3, a question already answered right twice gives 2 + 1
                // >= 3, so it is removed from the wrong list.
                if (isWrongQuestionClear && it.removeRightCount + 1 >= TiKuOnLineHelper.getWrongRemoveCount()) {
                    removeWrongIds.add(it.question_id)
                }
            }
        }
        // Nothing was answered and no flagged question exists, so nothing is sent.
        if (userAnswer.isEmpty() && userWrong.isEmpty()) {
            ToastUtils.showShort("请录入答案")
        } else {
            mView.showWaitDialog("提交答案中...\n" + "正在生成并更新您的本书专属错题本")
            // The removal request runs separately. If it fails, it only shows a toast and does not
            // stop the answer submission.
            if (removeWrongIds.size > 0) {
                commitRemoveWrongAnswer(bookInfo?.tab_key, removeWrongIds.joinToString(",") { it })
            }
            // The two lists are serialized with different exclusion strategies, so each request
            // carries its own subset of fields.
            val userAnswerBean = userAnswer.toJsonWithStrategy(GsonStrategyUtils.userAnswerExclude)
            val wrongAnswerBean = userWrong.toJsonWithStrategy(GsonStrategyUtils.userWrongNoTimeExclude)
            // Building these observables sends nothing yet. Only the branch chosen below is
            // subscribed, so an empty list is never submitted.
            val userAnswerResult = mLineModel.addUserAnswer(
                appId,
                appType,
                UserUtils.getUserIDByAppId(appId),
                bookInfo?.tab_key ?: "",
                userAnswerBean,
                bookInfo?.id
            ).subscribeOn(Schedulers.io())
            val wrongAnswerResult = mLineModel.addUserWrong(
                appId,
                appType,
                UserUtils.getUserIDByAppId(appId),
                "",
                "",
                bookInfo?.tab_key ?: "",
                wrongAnswerBean,
                bookInfo?.id
            ).subscribeOn(Schedulers.io())
            // Picks the answer request alone, the wrong request alone, or zips both so that one
            // emission follows only after both succeed.
            addDispose(
                when {
                    userWrong.isEmpty() -> userAnswerResult
                    userAnswer.isEmpty() -> wrongAnswerResult
                    else -> Observable.zip(userAnswerResult, wrongAnswerResult) { _: Any, _: Any ->
                        true
                    }
                }.doOnNext {
                    // Runs on the io thread for each emission and updates the local day answer
                    // record for every submitted answer.
                    userAnswer.forEach {
                        SubmitAnswerHelper.changeEADayAnswer(
                            appType,
                            bookInfo?.tab_key,
                            TiKuOnLineHelper.changeTabKeyToType(bookInfo?.tab_key ?: "chapter"),
                            it
                        )
                    }
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Other screens listening for this string learn that answers were saved.
                        EventBus.getDefault().post("ADD_USER_ANSWER_SUCCESS")
                        goAnswerCard(isToExp, userAnswer)
                    }, {
                        // On success the dialog is hidden in goAnswerCard instead, so only the
                        // error path hides it here.
                        mView.hideDialog()
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
            )
        }
    }

    /**
     * removeWrongString is the comma-joined id list, for example "12,15".
     */
    private fun commitRemoveWrongAnswer(tabKey: String?, removeWrongString: String) {
        addDispose(
            mLineModel.removeWrongAnswer(
                tabKey, removeWrongString, appId, appType, bookInfo?.id
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Tells listeners to reload the wrong-question notes after the removal.
                    EventBus.getDefault().post("update_note_list")
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        )
    }

    /**
     * Hides the wait dialog first. When isToExp is false, the screen simply closes.
     */
    private fun goAnswerCard(isToExp: Boolean, answer: List<BookAnswerBean>) {
        mView.hideDialog()
        if (isToExp) {
            // Clears the pending next chapters before the answer card opens.
            QuestionConstants.setNextChapters(arrayListOf())
            // A snapshot of bookInfo, so every extra below reads the same object.
            val mBook = bookInfo
            ARouter.getInstance()
                .build("/online/TiKuOnlineAnswerCardActivity")
                .withString("title", mBook?.chapter_parent_title)
                .withString("child_title", mBook?.chapter_title)
                .withString("chapter_id", mBook?.chapter_id)
                .withString("chapter_parent_id", mBook?.chapter_parent_id)
                .withString(
                    "tab_type",
                    TiKuOnLineHelper.changeTabKeyToType(mBook?.tab_key ?: "chapter")
                )
                .withString("tab_key", mBook?.tab_key)
                .withString("wrong_type", "default")
                .withString("exam_type", "default")
                .withString("chapter_level", "")
                .withString("app_id", appId)
                .withString("app_type", appType)
                .withString("book_id", mBook?.id)
                .withBoolean("is_from_book", true)
                .withInt("form_type", 1001)
                .withString("book_answer", GsonUtils.toJson(answer))
                .withString("error_tips", mBook?.error_tips)
                .withString("book_short_name", mBook?.short_title)
                .navigation(mView.getCurrentContext(), object : NavCallback() {
                    // The screen is finished only once navigation arrives, so it stays open if the
                    // card never opens.
                    override fun onArrival(postcard: Postcard) {
                        mView.finishActivity()
                    }
                })
        } else {
            mView.finishActivity()
        }
    }

    /**
     * Returns true as soon as at least one question has a non-empty derived answer. An empty
     * questionList gives false.
     */
    override fun getIsHaveAnswer(): Boolean {
        if (questionList.isNotEmpty()) {
            val mAnswer = arrayListOf<OnlineQuestionBean>()
            questionList.forEach {
                if (DetailUtils.getAnswer(it.option).checkNotEmpty()) {
                    mAnswer.add(it)
                }
            }
            if (mAnswer.isNotEmpty()) {
                return true
            }
        }
        return false
    }

}
