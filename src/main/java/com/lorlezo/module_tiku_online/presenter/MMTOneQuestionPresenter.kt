/*
 * Presenter for a question screen. Each move to the next question, to the previous one or to any
 * chosen question is checked against the section boundary given by each QuestionBean's
 * test_type_show, and the outcome goes to the view as a numbered dialog. A question counts as
 * unanswered when DetailUtils.getAnswer on its options is empty. commitSheetExamAnswer grades the
 * answered questions on the device and sends the answer record and the wrong answers as two
 * parallel TiKuLineModel requests. Only when both requests succeed does it record counts through
 * DaKaHelper and pass the score to the view.
 */
package com.lorlezo.module_tiku_online.presenter

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.toJsonWithStrategy
import com.lorlezo.lib_model.help.DaKaHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.Arith
import com.lorlezo.lib_model.util.GsonStrategyUtils
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.MMTOneQuestionContract
import com.lorlezo.module_tiku_online.helper.DetailUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.text.DecimalFormat

class MMTOneQuestionPresenter : BasePresenter<MMTOneQuestionContract.View>(), MMTOneQuestionContract.Presenter {

    /**
     * Model shared through AllModelSingleton; both upload requests in commitSheetExamAnswer go
     * through it.
     */
    private var mainModel: TiKuLineModel = AllModelSingleton.iiKuLineModel

    override fun refresh() {}

    override fun checkNextQuestion(list: MutableList<QuestionBean>, currentPosition: Int) {
        // An empty list has lastIndex -1, so any position lands here and dialog code 5 is shown.
        if (currentPosition >= list.lastIndex) {
            getMView().showMMTDialog(5, "")
        } else if (list.lastIndex > currentPosition) {
            var currentQuestion = list[currentPosition]
            var nextQuestion = list[currentPosition + 1]
            // Moving inside the same section needs no check. Only crossing into another
            // test_type_show leads to the dialog choice below.
            if (currentQuestion.test_type_show == nextQuestion.test_type_show) {
                getMView().nextQuestion()
                return
            }
            // Scans the whole list, not just what lies ahead, for questions of the current section
            // that still have no answer.
            val unDoQuestion = mutableListOf<QuestionBean>()
            list.forEach {
                if (it.test_type_show == currentQuestion.test_type_show && DetailUtils.getAnswer(
                        it.option
                    ).checkEmpty()
                ) {
                    unDoQuestion.add(it)
                }
            }
            if (unDoQuestion.isNotEmpty()) {
                getMView().showMMTDialog(2, "")
            } else {
                getMView().showMMTDialog(3, "")
            }
        }
    }

    /**
     * Position 0 does nothing. Stepping back across a section boundary always shows dialog code 2,
     * whether or not questions are unanswered.
     */
    override fun checkPreviousQuestion(list: MutableList<QuestionBean>, currentPosition: Int) {
        if (currentPosition > 0) {
            var currentQuestion = list[currentPosition]
            var previousQuestion = list[currentPosition - 1]
            if (currentQuestion.test_type_show == previousQuestion.test_type_show) {
                getMView().previousQuestion()
                return
            }
            getMView().showMMTDialog(2, "")
        }
    }

    /**
     * Invalid targets return silently: a negative index, the current position, or either position
     * past the end. Targets in the same section are opened directly.
     */
    override fun checkQuestionCanChange(
        list: MutableList<QuestionBean>,
        currentPosition: Int,
        index: Int
    ) {
        if (index < 0) {
            return
        }
        if (currentPosition == index) {
            return
        }
        if (list.lastIndex < currentPosition || list.lastIndex < index) {
            return
        }
        val currentQuestion = list[currentPosition]
        val onChangeQuestion = list[index]
        if (currentQuestion.test_type_show == onChangeQuestion.test_type_show) {
            getMView().changeQuestion(index)
            return
        }
        // Only forward jumps into another section can be allowed. Any backward jump across
        // sections falls to dialog code 2 in the else branch.
        if (index >= currentPosition) {
            val unDoQuestion = mutableListOf<QuestionBean>()
            list.forEach {
                if (it.test_type_show == currentQuestion.test_type_show && DetailUtils.getAnswer(
                        it.option
                    ).checkEmpty()
                ) {
                    unDoQuestion.add(it)
                }
            }
            // set when a third question type lies between the current and the target question
            var canJump = false
            // Example: types A,A,B,C with current 0 and target 3. At i=2 type B matches neither A
            // nor C, so canJump is set and dialog code 2 is shown.
            for (i in currentPosition until index) {
                if (list.size > i && list[i].test_type_show != currentQuestion.test_type_show && list[i].test_type_show != onChangeQuestion.test_type_show){
                    canJump = true
                    break
                }
            }

            if (canJump || unDoQuestion.isNotEmpty()) {
                getMView().showMMTDialog(2, "")
            }else{
                // Shown only when every question of the current section is answered and the
                // target's section directly follows it.
                getMView().showChangeTypeMMTDialog(index)
            }

        } else {
            getMView().showMMTDialog(2, "")
        }

    }

    override fun commitSheetExamAnswer(
        appId: String,
        appType: String,
        userId: String?,
        sheetId: String?,
        sheetTypeId: String?,
        questionList: MutableList<QuestionBean>
    ) {
        // StringUtils.isEmpty is true for null too, so after this guard the !! on userId, sheetId
        // and sheetTypeId below cannot throw.
        if (StringUtils.isEmpty(appId) || StringUtils.isEmpty(appType) || StringUtils.isEmpty(
                userId
            ) || StringUtils.isEmpty(sheetId) || StringUtils.isEmpty(
                sheetTypeId
            )
        ) {
            ToastUtils.showShort("参数错误")
            return
        }
        getMView().showWaitDialog("加载中")
        val bigUserID = UserUtils.bigUserID
        val userAnswerList = arrayListOf<OnlineUserAnswerCacheBean>()
        val wrongAnswerList = arrayListOf<OnlineUserAnswerCacheBean>()
        var userScore = 0.0
        // Unanswered questions are skipped entirely, so they count neither as right nor as wrong.
        // user_answer is written onto the caller's QuestionBean before conversion, so the cache
        // bean carries it.
        questionList.forEach {
            val answer = DetailUtils.getAnswer(it.option)
            if (answer.checkNotEmpty()) {
                it.user_answer = answer
                val cacheBean = TransUtils.questionBeanToOnlineCacheBean(it)
                if (cacheBean != null) {
                    try {
                        cacheBean.sheet_id = sheetId
                        // An empty chapter id, meaning null, "0" or "", falls back to the parent
                        // chapter.
                        if (cacheBean.chapter_id == null || cacheBean.chapter_id == "0" || cacheBean.chapter_id == "") {
                            cacheBean.chapter_id = cacheBean.chapter_parent_id
                        }
                        if (cacheBean.user_answer == cacheBean.right_answer) {
                            // Arith.add sums the scores. For example, correct answers worth 1.5
                            // and 2 give 3.5.
                            userScore = Arith.add(userScore, cacheBean.score.toDouble())
                            cacheBean.is_right = "1"
                        } else {
                            cacheBean.is_right = "0"
                            wrongAnswerList.add(cacheBean)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The bean is still added after an exception is printed, so userAnswerList can
                    // hold beans whose is_right was never set.
                    userAnswerList.add(cacheBean)
                }
            }

        }

        val answerRecordJson =
            userAnswerList.toJsonWithStrategy(GsonStrategyUtils.userSheetExamAnswerExclude)
        // One decimal place for the upload, e.g. 3 becomes "3.0". The view later gets
        // userScore.toString() without this formatting.
        val df = DecimalFormat("0.0")
        val answerRecord = mainModel.addSheetAnswerRecord(
            userId!!,
            appId,
            appType,
            sheetId!!,
            sheetTypeId!!,
            answerRecordJson,
            df.format(userScore)
        ).subscribeOn(
            Schedulers.io()
        )
            .observeOn(AndroidSchedulers.mainThread())

        val wrongJson =
            wrongAnswerList.toJsonWithStrategy(GsonStrategyUtils.userSheetWrongExclude)
        val userWrong =
            mainModel.addSheetUserWrong(
                appId,
                appType,
                userId,
                sheetId,
                sheetTypeId,
                wrongJson
            ).subscribeOn(
                Schedulers.io()
            )
                .observeOn(AndroidSchedulers.mainThread())

        // zip emits only once both requests have emitted. An error from either one goes to the
        // error callback instead.
        val disposable = Observable.zip(answerRecord,
            userWrong,
            BiFunction<Any, Any, Boolean> { t1, t2 -> true })
            .subscribe({
                val currentSheetTakKey = SpMMKVUtil.currentSheetTakKey
                if (currentSheetTakKey.isNotEmpty()) {
                    // Right answers are answered minus wrong. Ten answered with three wrong
                    // records 7 and 3. bigUserID was read when the method started, not when the
                    // response arrived.
                    DaKaHelper.recordQAnswerCount(
                        userAnswerList.size - wrongAnswerList.size,
                        wrongAnswerList.size,
                        userAnswerList,
                        currentSheetTakKey,
                        bigUserID,
                        appId,
                        appType
                    )
                }
                getMView().hideDialog()
                getMView().commitPaperSuccess(userScore.toString())
            }, {
                getMView().hideDialog()
                it.printStackTrace()
                getMView().commitPaperFailed()
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        // Registered with BasePresenter's addDispose, so the subscription is held with the
        // presenter's others.
        addDispose(disposable)
    }
}
