/*
 * Presenter for a question screen with stricter section rules than free navigation. Crossing a
 * test_type_show boundary in either direction is never performed; it only raises a numbered
 * dialog, and the direction of the crossing picks the code. At the last question it counts every
 * unanswered question in the list and sends that count to the view. commitSheetExamAnswer grades
 * the answered questions, uploads the answer record and the wrong answers in parallel through
 * TiKuLineModel, and reports the score once both succeed.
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
import com.lorlezo.module_tiku_online.contract.MMTTwoQuestionContract
import com.lorlezo.module_tiku_online.helper.DetailUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.text.DecimalFormat

class MMTTwoQuestionPresenter : BasePresenter<MMTTwoQuestionContract.View>(),
    MMTTwoQuestionContract.Presenter {

    private var mainModel: TiKuLineModel = AllModelSingleton.iiKuLineModel

    override fun refresh() {}

    override fun checkNextQuestion(list: MutableList<QuestionBean>, currentPosition: Int) {
        // This also covers an empty list, whose lastIndex is -1. The count spans all sections, and
        // only answers read through DetailUtils.getAnswer count.
        if (currentPosition >= list.lastIndex) {
            val unDoQuestion = mutableListOf<QuestionBean>()
            list.forEach {
                if (DetailUtils.getAnswer(
                        it.option
                    ).checkEmpty()
                ) {
                    unDoQuestion.add(it)
                }
            }
            // The count goes to the view as text. For example, three unanswered questions send "3"
            // with dialog code 16.
            getMView().showMMTDialog(16, unDoQuestion.size.toString())
        } else if (list.lastIndex > currentPosition) {
            val currentQuestion = list[currentPosition]
            val nextQuestion = list[currentPosition + 1]
            // Unlike free navigation, no unanswered check is made here. Any step into a new
            // section shows dialog code 15.
            if (currentQuestion.test_type_show != nextQuestion.test_type_show) {
                getMView().showMMTDialog(15, "")
            } else {
                getMView().nextQuestion()
            }
        }
    }

    /**
     * Nothing happens at position 0. A step back across a boundary shows code 13 and never moves.
     */
    override fun checkPreviousQuestion(list: MutableList<QuestionBean>, currentPosition: Int) {
        if (currentPosition > 0) {
            val currentQuestion = list[currentPosition]
            val previousQuestion = list[currentPosition - 1]
            if (currentQuestion.test_type_show != previousQuestion.test_type_show) {
                getMView().showMMTDialog(13, "")
            } else {
                getMView().previousQuestion()
            }
        }
    }

    /**
     * Negative, unchanged or out-of-range targets are ignored without feedback.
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
        if (currentQuestion.test_type_show != onChangeQuestion.test_type_show) {
            // Direction picks the dialog: code 14 for a jump back into another section, and code
            // 15, the same code as stepping forward, for a jump ahead.
            if (currentPosition > index) {
                getMView().showMMTDialog(14, "")
            } else {
                getMView().showMMTDialog(15, "")
            }
        } else {
            getMView().changeQuestion(index)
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
        // The null-safe emptiness test keeps the later !! operators from failing. On bad input
        // only a toast is shown and no wait dialog opens.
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
        // Each answered question is converted to a cache bean, stamped with sheetId and graded by
        // string equality of user_answer and right_answer.
        questionList.forEach {
            val answer = DetailUtils.getAnswer(it.option)
            if (answer.checkNotEmpty()) {
                it.user_answer = answer
                val cacheBean = TransUtils.questionBeanToOnlineCacheBean(it)
                if (cacheBean != null) {
                    try {
                        cacheBean.sheet_id = sheetId
                        if (cacheBean.chapter_id == null || cacheBean.chapter_id == "0" || cacheBean.chapter_id == "") {
                            // A chapter id that is null, "0" or empty is replaced by the parent
                            // chapter id.
                            cacheBean.chapter_id = cacheBean.chapter_parent_id
                        }
                        if (cacheBean.user_answer == cacheBean.right_answer) {
                            userScore = Arith.add(userScore, cacheBean.score.toDouble())
                            cacheBean.is_right = "1"
                        } else {
                            cacheBean.is_right = "0"
                            wrongAnswerList.add(cacheBean)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // If the try block throws, the bean is still uploaded with the answer record.
                    userAnswerList.add(cacheBean)
                }
            }
        }
        val answerRecordJson =
            userAnswerList.toJsonWithStrategy(GsonStrategyUtils.userSheetExamAnswerExclude)
        // Formats the summed score to one decimal, e.g. 2 becomes "2.0", for the answer-record
        // request.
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
        // The combined value is ignored. The success branch runs only after both uploads have
        // emitted, and either failure hides the dialog and shows the error text from WebManager.
        val disposable = Observable.zip(answerRecord,
            userWrong,
            BiFunction<Any, Any, Boolean> { _, _ -> true })
            .subscribe({
                val currentSheetTakKey = SpMMKVUtil.currentSheetTakKey
                if (currentSheetTakKey.isNotEmpty()) {
                    // Runs only when a current sheet task key is stored. It passes right and wrong
                    // counts worked out from the two lists, plus the answered beans.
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
        addDispose(disposable)
    }
}
