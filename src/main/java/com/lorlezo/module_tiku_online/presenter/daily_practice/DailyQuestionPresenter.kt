/*
 * Presenter for the daily practice screen: it reads the starting count from the launch bundle,
 * rotates through cached ads, fetches the accuracy figure, grades and submits answers, and marks
 * or unmarks questions as cut. addUserAnswer grades each question and fills three lists. When
 * isSynQuestion is false it submits the daily summary. Otherwise it also records every answered
 * question, records the wrong ones, and removes wrong-list questions that have been answered right
 * often enough. initData should run before addUserAnswer, because while bigUserId is still "0" the
 * DaKaHelper count step is skipped.
 */
package com.lorlezo.module_tiku_online.presenter.daily_practice

import android.os.Bundle
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.ItemAdBean
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.extensions.set
import com.lorlezo.lib_model.extensions.toJsonWithStrategy
import com.lorlezo.lib_model.help.DaKaHelper
import com.lorlezo.lib_model.help.SubmitAnswerHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.GsonStrategyUtils
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.daily_practice.DailyQuestionContract
import com.lorlezo.module_tiku_online.helper.DetailUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.math.max
import org.greenrobot.eventbus.EventBus

class DailyQuestionPresenter : BasePresenter<DailyQuestionContract.View>(), DailyQuestionContract.Presenter {

    /**
     * Parsed from the bundle's "total_num" in initData and never negative.
     */
    var dailyDoCount = 0
    /**
     * Set by getDailyStatistics to the server's accuracy, or to an empty string when that value is
     * null.
     */
    var proRate = "0"
    /**
     * Stays "0" until initData runs; "0" makes addUserAnswer skip DaKaHelper.recordQAnswerCount.
     */
    var bigUserId = "0"

    override fun initData(bundle: Bundle?) {
        // max clamps a negative count to zero, so "-3" becomes 0; a non-numeric string makes toInt
        // throw.
        dailyDoCount = max(0,bundle?.getString("total_num").checkNullOrEmptyReturn0().toInt())
        bigUserId = UserUtils.getBigUserID()
    }

    override fun refresh() {
        // Reads the cached ad list from MMKV as JSON; a parse exception gives null, which falls
        // through to hideADLayout.
        val adList = SpMMKVUtil.getInstance().run {
            if (!StringUtils.isEmpty("daily_ad_data")) {
                try {
                    return@run GsonUtils.fromJson<ArrayList<ItemAdBean>>(
                        decodeString(
                            "daily_ad_data",
                        ), GsonUtils.getListType(ItemAdBean::class.java)
                    )
                }catch (e: Exception){
                    return@run null
                }
            } else {
                return@run null
            }
        }
        if (adList?.isNotEmpty() == true){
            // rotate through the cached ads on each refresh
            val showCount = SpMMKVUtil.getInstance().getInt("daily_ad_show_count", 0)
            // The modulo keeps the index in range, so with 3 ads and a stored count of 7 the ad at
            // index 1 is shown, and the next refresh (count 8) shows index 2.
            mView.showADLayout(adList[showCount % adList.size])
            SpMMKVUtil.getInstance()["daily_ad_show_count"] = showCount +1
        }else{
            mView.hideADLayout()
        }
    }
    /**
     * Only proRate is updated; errors are swallowed by the empty handler.
     */
    override fun getDailyStatistics(app_id: String, app_type: String) {
        val submit = AllModelSingleton.tKDailyModel.run {
            getDailyStatistics(app_id, app_type).ioToMainThread()
                .subscribe({
                    proRate = it.accuracy ?: ""
                }) {}
        }
        addDispose(submit)
    }

    override fun addUserAnswer(
        appId: String,
        appType: String,
        tabKey: String,
        tabType: String,
        userId: String,
        isSynQuestion: Boolean,
        questionList: List<QuestionBean>
    ) {
        // Every error handler below hides this dialog.
        mView.showWaitDialog("提交答题记录")
        val questionIdList = ArrayList<OnlineUserAnswerCacheBean>()
        val answerList = ArrayList<OnlineUserAnswerCacheBean>()
        val allDoList = ArrayList<OnlineUserAnswerCacheBean>()
        questionList?.let {
            // Grades each question by comparing the answer built from its options with
            // bean.answer, and writes is_right onto both the bean and its cache copy.
            it.forEach { bean ->
                val userAnswer = DetailUtils.getAnswer(bean.option)
                bean.user_answer = userAnswer
                val onLineQuestionBean = TransUtils.questionBeanToOnlineCacheBean(bean)
                if (onLineQuestionBean != null) {
                    questionIdList.add(onLineQuestionBean)
                    // An unanswered question is marked wrong but goes into neither answerList nor
                    // allDoList, so it is counted as neither done nor wrong in the submission.
                    if (userAnswer.isNotEmpty()) {
                        if (userAnswer != bean.answer) {
                            answerList.add(onLineQuestionBean)
                            onLineQuestionBean.is_right = "0"
                            bean.is_right = "0"
                        } else {
                            onLineQuestionBean.is_right = "1"
                            bean.is_right = "1"
                        }
                        allDoList.add(onLineQuestionBean)
                    } else {
                        onLineQuestionBean.is_right = "0"
                        bean.is_right = "0"
                    }

                }
                // Runs for every bean, including those whose conversion to a cache bean returned
                // null.
                SubmitAnswerHelper.changeDayAnswer(tabKey, tabType, userAnswer, bean)
            }
        }
        // Covers every converted question, answered or not.
        val questionIds = questionIdList.joinToString(",") {
            it.question_id
        }
        val doc = allDoList.size
        val wrongCount = answerList.size
        // The number answered correctly: done minus wrong.
        val correctRate = doc - wrongCount
        var correctRateStr = "0"
        if (!questionList.isNullOrEmpty()) {
            // The rate is taken over all questions, not just those answered, using integer
            // division: with 10 questions, 6 answered and 2 wrong, 4 * 100 / 10 gives "40".
            correctRateStr = (correctRate * 100 / questionList.size).toString()
        }
        // This observable is built once and is subscribed in whichever branch runs.
        val addDailyAnswers = AllModelSingleton.tKDailyModel.submitDailyAnswers(questionIds, (doc - wrongCount).toString(), wrongCount.toString(),correctRateStr,appId, appType)
        if (!isSynQuestion) {
            addDispose(addDailyAnswers.ioToMainThread()
                .subscribe({
                    // The per-user answer count is recorded only with a tab key and a known user;
                    // success is reported after it completes.
                    if (tabKey.isNotEmpty() && bigUserId != "0") {
                        addDispose(
                            DaKaHelper.recordQAnswerCount(
                                doc - wrongCount,
                                wrongCount,
                                allDoList,
                                tabKey,
                                bigUserId,appId, appType
                            ) {
                                mView.addUserAnswerSuccess()
                            }
                        )
                    } else {
                        mView.addUserAnswerSuccess()
                    }
                }) {
                    mView.hideDialog()
                    mView.addUserAnswerFailed()
                })
        } else {
            // Removing questions from the wrong list is skipped entirely when the threshold is
            // zero or less.
            val removeCount = TiKuOnLineHelper.getWrongRemoveCount()
            if (removeCount > 0) {
                // questions answered right often enough are taken out of the wrong-answer list
                val removeQuestionModel =
                    Observable.just(questionList!!).map { it1 ->
                        val questionIds: ArrayList<QuestionBean> = ArrayList()
                        it1.forEach {bean->
                            val userAnswer = DetailUtils.getAnswer(bean.option)
                            if (bean.answer == userAnswer) {
                                // The question counts as mastered once its stored right-count plus
                                // this answer reaches the threshold: with removeCount 3 and
                                // remove_right_count "2", 2 + 1 >= 3 selects it.
                                if (bean.remove_right_count.checkNullOrEmptyReturn0().toInt() + 1 >= removeCount) {
                                    questionIds.add(bean)
                                }
                            }
                        }
                        questionIds
                    }.flatMap {
                        if (it.isNotEmpty()) {
                            return@flatMap AllModelSingleton.iiKuLineModel.removeWrongAnswer(
                                tabKey,
                                it.joinToString(","){
                                    bean->
                                    bean.question_id
                                },appId, appType
                            )
                        }
                        return@flatMap null
                    }.ioToMainThread()
                removeQuestionModel
                    .subscribe({
                        // Signals listeners to reload the note list; removal errors are ignored.
                        EventBus.getDefault().post("update_note_list")
                    }) {}
            }
            val addDoRecordModel = Observable.just(questionList).flatMap {
                // Records all answered questions, serialized with the userAnswerExclude strategy.
                val record = AllModelSingleton.iiKuLineModel.addUserAnswer(
                    appId,appType,userId, tabKey, allDoList.toJsonWithStrategy(
                        GsonStrategyUtils.userAnswerExclude
                    )
                )
                var wrong: Observable<*>? = null
                // The wrong-answer call is made only when at least one answer was wrong.
                if (answerList.isNotEmpty()) {
                    wrong = AllModelSingleton.iiKuLineModel.addUserWrong(
                        appId,appType,userId, "", "", tabKey, answerList.toJsonWithStrategy(
                            GsonStrategyUtils.userWrongExclude
                        )
                    )
                }
                // zip waits for each source to emit before emitting true, so success follows
                // record, wrong (when present) and the daily summary; an error in any of them goes
                // to the error handler.
                return@flatMap if (wrong != null) {
                    Observable.zip(record, wrong, addDailyAnswers) { t1, t2, t3 ->
                        true
                    }
                } else {
                    Observable.zip(
                        record, addDailyAnswers
                    ) { t1, t2 ->
                        true
                    }
                }
            }.ioToMainThread()
                .subscribe({
                    if (tabKey.isNotEmpty() && bigUserId != "0") {
                        addDispose(
                            DaKaHelper.recordQAnswerCount(
                                doc - wrongCount,
                                wrongCount,
                                allDoList,
                                tabKey,
                                bigUserId,appId, appType
                            ) {
                                // The "ADD_USER_ANSWER_SUCCESS" event is posted before the view
                                // callback on both paths.
                                EventBus.getDefault().post("ADD_USER_ANSWER_SUCCESS")

                                mView.addUserAnswerSuccess()
                            }
                        )
                    } else {
                        EventBus.getDefault().post("ADD_USER_ANSWER_SUCCESS")
                        mView.addUserAnswerSuccess()
                    }
                }) {
                    mView.hideDialog()
                    // On failure in the sync path the screen is closed rather than given a failure
                    // callback.
                    mView.finishActivity()
                }
            addDispose(addDoRecordModel)
        }
    }

    override fun cutQuestion(chapter_id: String, bean: QuestionBean, tab_key: String, user_id: String,app_id:String,app_type:String) {
        addDispose(AllModelSingleton.iiKuLineModel.cutQuestion(chapter_id, bean.question_id, tab_key, user_id,app_id, app_type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The bean is marked cut only after the server succeeds; false tells the view this
                // was a cut, while clearCutQuestion passes true.
                bean.is_chop = "1"
                mView.cutQuestionSuccess(false)
            }) {
                // Errors are shown as a short toast built from the throwable.
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
    }

    override fun clearCutQuestion(chapter_ids: String, bean: QuestionBean, tab_key: String, user_id: String,app_id:String,app_type:String) {
        addDispose(AllModelSingleton.iiKuLineModel.clearCutQuestions(chapter_ids, bean.question_id, tab_key, user_id,app_id, app_type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Resets the cut flag so the view, told true, can show the question as restored.
                bean.is_chop = "0"
                mView.cutQuestionSuccess(true)
            }) {
                ToastUtils.showShort(WebManager.setThrowable(it))
            }
        )
    }
}
