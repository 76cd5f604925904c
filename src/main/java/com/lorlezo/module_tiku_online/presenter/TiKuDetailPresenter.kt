/*
 * Sends the answer-sheet screen's user actions to remote model calls through RxJava and reports
 * the outcome back to the view. Most requests subscribe on an IO scheduler, deliver on the main
 * thread, and register their Disposable with addDispose so the base presenter can cancel them.
 * Answer submissions turn maps or lists of answer beans into right and wrong lists, serialize them
 * with toJsonWithStrategy and an exclusion strategy, and zip the requests so success is reported
 * only after all of them emit. After success they update local counters through SubmitAnswerHelper
 * and DaKaHelper, post string events on EventBus, close the wait dialog and notify the view.
 * Removing questions from a wrong-answer book is started as its own subscription and is not part
 * of the zipped submission, so its success or failure does not affect the reported result.
 */
package com.lorlezo.module_tiku_online.presenter

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.Event.EventTCRealCommit
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.VodQuestionCountBean
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.*
import com.lorlezo.lib_model.greendao.gen.RDUserAnswerCacheBeanDao
import com.lorlezo.lib_model.greendao.gen.VodUACacheBeanDao
import com.lorlezo.lib_model.help.DaKaHelper
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.SubmitAnswerHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.Arith
import com.lorlezo.lib_model.util.GsonStrategyUtils
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.TiKuDetailContract
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import top.zibin.luban.Luban
import java.text.DecimalFormat

/**
 * Holds no per-screen state beyond mainModel; all request data arrives as parameters, and results
 * go to mView or EventBus.
 */
class TiKuDetailPresenter : BasePresenter<TiKuDetailContract.View>(), TiKuDetailContract.Presenter {


    /**
     * Read once from AllModelSingleton at construction and never reassigned in this class, so
     * calls through mainModel and through AllModelSingleton.iiKuLineModel below reach the same
     * instance read at that moment.
     */
    private var mainModel = AllModelSingleton.iiKuLineModel

    /**
     * The collect flag is not part of the request; it is only handed back to the view on success.
     * Null ids become empty strings, and a null userId becomes "0".
     */
    override fun requestCollect(
        appId: String?,
        questionTiType: String?,
        userId: String?,
        questionId: String?,
        collect: Boolean,
        tabKey: String
    ) {
        val disposable = mainModel.addQuestionCollect(
            appId ?: "",
            questionTiType ?: "",
            userId ?: "0",
            questionId ?: "",
            tabKey
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Other screens listening for "question_coll_change" are told first, then this
                // view updates the star for questionId.
                EventBus.getDefault().post("question_coll_change")
                mView.refreshCollectState(questionId ?: "", collect)
            }, {
                // On failure the view keeps its current collect state and only a toast is shown.
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        // Registers the subscription with the base presenter so it can be disposed with the
        // screen.
        addDispose(disposable)
    }


    //删除错题
    override fun delWrongQuestion(
        appId: String?,
        questionTiType: String?,
        questionId: String?,
        tabKey: String,
        book_id: String?
    ) {
        // Only tabKey, questionId and book_id go into the request; on success the view removes
        // questionId from its list.
        val disposable =
            mainModel.delOtherWrongQuestion(tabKey, questionId, book_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showUpdateDel(questionId)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }


    /**
     * Uses the two-argument form of the same model call, which carries no book id.
     */
    override fun delOtherWrongQuestion(tab_key: String?, questionId: String?) {
        val disposable =
            mainModel.delOtherWrongQuestion(tab_key, questionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showUpdateDel(questionId)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    /**
     * Sheet variant: the wrong question is identified by sheet id and sheet type rather than by
     * tab key.
     */
    override fun delSheetWrongQuestion(sheet_id: String, sheet_type: String?, questionId: String?) {
        val disposable =
            mainModel.delSheetWrongQuestion(sheet_id, sheet_type, questionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showUpdateDel(questionId)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }


    /**
     * The wrong-book removal is started first as a separate request and is not awaited; the answer
     * upload goes through SubmitAnswerHelper, which reports through the callback below. The wait
     * dialog is closed in both branches of that callback.
     */
    override fun addUserAnswer(
        appId: String,
        appType: String,
        userId: String?,
        tabKey: String,
        tabType: String?,
        chapter_id: String?,
        chapter_parent_id: String?,
        sheet_id: String?,
        sheet_type_id: String?,
        book_id: String?,
        removeQuestionIds: MutableList<String>?,
        questionList: MutableList<QuestionBean>?,
        isNextChapter: Boolean,
        isNextChapterUnlock: Boolean,
        isTJ: Boolean,
        studyTabKey: String?
    ) {
        mView.showWaitDialog("提交答题记录")
        if (!removeQuestionIds.isNullOrEmpty()) {
            // Joins the ids with commas, e.g. ["12","34"] becomes "12,34", the form both removal
            // calls expect.
            removeQuestionIds.joinToString(",") { it }.let {
                // tabType "100" or "8", or tabKey "sheet_muster", selects the sheet-based removal
                // endpoint; every other case removes by tab key and book id.
                if (tabType == "100" || tabType == "8" || tabKey == "sheet_muster") {
                    commitSheetRemoveWrongAnswer(
                        sheet_id,
                        sheet_type_id,
                        it,
                        appId,
                        appType
                    )
                } else {
                    commitRemoveWrongAnswer(tabKey, it, appId, appType, book_id)
                }
            }
        }

        // The helper returns a possibly null Disposable, so it is only registered when present.
        val disposable = SubmitAnswerHelper.submitUserAnswer(
            appId,
            appType,
            userId,
            tabKey,
            tabType,
            chapter_id,
            chapter_parent_id,
            sheet_id,
            sheet_type_id, studyTabKey, book_id
        ) { requestSuccess, requestAnswerList ->
            if (requestSuccess) {
                // Counters on questionList are updated before addUserAnswerSuccess so the view
                // reads the new remove_right_count values when it reacts.
                changeQRightCount(removeQuestionIds, questionList, requestAnswerList)
                mView.hideDialog()
                mView.addUserAnswerSuccess(
                    isNextChapter, isNextChapterUnlock, isTJ
                )
            } else {
                mView.hideDialog()
                mView.addUserAnswerFailed(isNextChapter, isNextChapterUnlock, isTJ)
            }
        }
        disposable?.let { addDispose(it) }
    }


    /**
     * For each question, looks up the first answer with the same question_id. If that id is in
     * removeQuestionIds the count is reset to "0"; otherwise a non-empty answer equal to
     * right_answer adds one, e.g. "2" becomes "3", and a null or empty count first reads as 0,
     * giving "1". A wrong or empty answer leaves the count unchanged, and questions with no
     * matching answer are skipped.
     */
    private fun changeQRightCount(
        removeQuestionIds: List<String>?,
        questionList: List<QuestionBean>?,
        answerList: List<OnlineUserAnswerCacheBean>
    ) {
        questionList?.forEach { bean ->
            for (answer in answerList) {
                if (bean.question_id == answer.question_id) {
                    //如果多功能错题本、答题移除错题里包含此试题，则显示为0
                    val isRemoveThisQuestion =
                        removeQuestionIds != null && removeQuestionIds.contains(bean.question_id)
                    if (isRemoveThisQuestion) {
                        // A removed question takes precedence over a correct answer in the same
                        // submission, so it stays at "0" even if answered correctly.
                        bean.remove_right_count = "0"
                        break
                    }

                    if (checkNotEmpty(answer.user_answer)) {
                        if (answer.user_answer == answer.right_answer) {
                            //答对则累计次数加1
                            bean.remove_right_count =
                                (bean.remove_right_count.checkNullOrEmptyReturn0()
                                    .toInt() + 1).toString()
                        }
                    }

                    // Stops at the first match, so a duplicate question_id later in answerList is
                    // ignored.
                    break
                }
            }
        }
    }

    /**
     * Submits a whole test-mode session. Entries are first narrowed to the keys listed in
     * examCacheAnswerList, then split into all answers and wrong answers. The answer upload is
     * zipped with the wrong-answer upload when there are wrong answers, and local question beans
     * and daily counters are updated before the view is told.
     */
    override fun addTestModelUserAnswer(
        appId: String,
        appType: String,
        userId: String?,
        tabKey: String,
        tabType: String?,
        chapter_id: String?,
        chapter_parent_id: String?,
        sheet_id: String?,
        sheet_type_id: String?,
        book_id: String?,
        removeQuestionIds: MutableList<String>?,
        questionList: MutableList<QuestionBean>,
        examAnswerList: LinkedHashMap<String, OnlineUserAnswerCacheBean>,
        examCacheAnswerList: MutableList<String>
    ) {
        mView.showWaitDialog("提交答题记录")
        // Iterating the LinkedHashMap keeps the original answer order; the beans are the caller's
        // objects, so later changes to them are visible in examAnswerList too.
        val map1 = LinkedHashMap<String, OnlineUserAnswerCacheBean>()
        for ((key, value) in examAnswerList) {
            if (examCacheAnswerList.contains(key)) {
                map1[key] = value
            }
        }
        val userAnswerList = mutableListOf<OnlineUserAnswerCacheBean>()
        val userWrongList = mutableListOf<OnlineUserAnswerCacheBean>()
        // Read once before any request starts, so the counting below uses the user seen at submit
        // time.
        val uid = UserUtils.bigUserID
        for ((_, value) in map1) {
            // A missing chapter id (null, "0" or "") is filled from chapter_parent_id only when
            // the parent is non-empty; otherwise it is left as it was.
            if (value.chapter_id == null || value.chapter_id == "0" || value.chapter_id == "") {
                if (checkNotEmpty(value.chapter_parent_id)) {
                    value.chapter_id = value.chapter_parent_id
                }
            }
            // Every filtered entry is sent, including unanswered ones; only non-empty answers that
            // differ from right_answer are also counted as wrong.
            userAnswerList.add(value)
            if (checkNotEmpty(value.user_answer)) {
                if (value.user_answer != value.right_answer) {
                    userWrongList.add(value)
                }
            }
        }
        var userAnswerObservable: Observable<Any>
        if (!removeQuestionIds.isNullOrEmpty()) {
            removeQuestionIds.joinToString(",") { it }.let {
                // Here tabType "8", "100" or "105" selects the sheet removal endpoint; tabKey is
                // not consulted.
                when (tabType) {

                    "8", "100", "105" -> {
                        commitSheetRemoveWrongAnswer(
                            sheet_id,
                            sheet_type_id,
                            it,
                            appId,
                            appType
                        )
                    }

                    else -> {
                        commitRemoveWrongAnswer(tabKey, it, appId, appType, book_id)
                    }
                }

            }
        }
        // tabType "100" sends to the sheet endpoint with sheet ids and the sheet exclusion
        // strategy, and a null userId becomes "0"; other types use the tab endpoint with book_id.
        userAnswerObservable = if (tabType == "100") {
            AllModelSingleton.iiKuLineModel.addSheetUserAnswer(
                appId, appType, userId ?: "0", sheet_id ?: "",
                sheet_type_id ?: "",
                toJsonWithStrategy(userAnswerList, GsonStrategyUtils.getUserSheetAnswerExclude())
            )
        } else {
            AllModelSingleton.iiKuLineModel.addUserAnswer(
                appId, appType, userId,
                tabKey,
                toJsonWithStrategy(userAnswerList, GsonStrategyUtils.getUserAnswerExclude())
                , book_id
            )
        }
        // The wrong-answer upload is only built when something was answered wrongly; chapter ids
        // are sent only for tabType "2", otherwise as empty strings.
        if (userWrongList.isNotEmpty()) {
            val userWrongObservable = if (tabType == "100") {
                AllModelSingleton.iiKuLineModel.addSheetUserWrong(
                    appId, appType, userId ?: "0", sheet_id ?: "",
                    sheet_type_id ?: "",
                    toJsonWithStrategy(userWrongList, GsonStrategyUtils.getUserSheetWrongExclude())
                )
            } else {
                AllModelSingleton.iiKuLineModel.addUserWrong(
                    appId, appType, userId,
                    if (tabType == "2" && chapter_id != null) chapter_id else "",
                    if (tabType == "2" && chapter_parent_id != null) chapter_parent_id else "",
                    tabKey,
                    toJsonWithStrategy(userWrongList, GsonStrategyUtils.getUserWrongExclude())
                    , book_id
                )
            }
            // zip emits once both requests have emitted, and an error from either fails the whole
            // chain, so success means both were accepted.
            userAnswerObservable =
                Observable.zip(userAnswerObservable, userWrongObservable, BiFunction { _, _ -> true })
        }

        // Runs once the combined request emits and before the subscriber's success handler, so
        // local state changes only after the server accepted the answers.
        val observable =
            userAnswerObservable.doOnNext {
                userAnswerList.forEach { onlineQuestionAnswerCacheBean ->
                    val findQuestion =
                        questionList.filter { question -> question.question_id == onlineQuestionAnswerCacheBean.question_id }
                    // Only the first question with the id is updated; is_right compares the
                    // question's own answer field with the copied user_answer, e.g. answer "A,B"
                    // and user_answer "A,B" gives "1".
                    if (findQuestion.isNotEmpty()) {
                        findQuestion[0].user_answer = onlineQuestionAnswerCacheBean.user_answer
                        findQuestion[0].is_right =
                            if (findQuestion[0].answer == findQuestion[0].user_answer) "1" else "0"
                    }
                    SubmitAnswerHelper.changeDayAnswer(
                        tabKey, tabType,
                        onlineQuestionAnswerCacheBean
                    )
                }
                // Recomputed from userAnswerList after user_answer was copied, using the same
                // removal rule as addUserAnswer.
                changeQRightCount(removeQuestionIds, questionList, userAnswerList)
            }
        val disposable = observable.ioToMainThread()
            .subscribe({
                // Sheet tabs record counts under the stored current sheet key instead of tabKey,
                // and skip recording when that key is empty. The right count passed is the list
                // size minus the wrong entries, e.g. 10 entries with 3 wrong gives 7 and 3.
                if (tabKey == "sheet" || tabKey == "sheet_muster") {
                    SpMMKVUtil.currentSheetTakKey.let { key ->
                        if (key.isNotEmpty()) {
                            DaKaHelper.recordQAnswerCount(
                                userAnswerList.size - userWrongList.size,
                                userWrongList.size,
                                userAnswerList,
                                key,
                                uid,
                                appId,
                                appType
                            )
                        }
                    }
                } else {
                    if (tabKey.isNotEmpty()) {
                        DaKaHelper.recordQAnswerCount(
                            userAnswerList.size - userWrongList.size,
                            userWrongList.size,
                            userAnswerList,
                            tabKey,
                            uid,
                            appId,
                            appType
                        )
                    }
                }
                // Other screens are told before the dialog closes and the view handles completion.
                EventBus.getDefault().post("ADD_USER_ANSWER_SUCCESS")
                mView.hideDialog()
                mView.commitTestModelAnswerSuccess()
            }, {
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }


    /**
     * The second argument to the helper is "1" when handing in the paper and "2" otherwise. The
     * wait dialog is closed first in every outcome.
     */
    override fun commitRandomExamAnswer(
        appId: String?,
        appType: String?,
        tabKey: String?,
        tabType: String?,
        book_id: String?,
        sheet_random_type: String?,
        random_title: String?,
        randomTime: Long,
        isCommitPaper: Boolean,
        randomAgain: Boolean
    ) {
        mView.showWaitDialog("正在交卷")
        val disposable =
            SubmitAnswerHelper.submitRandomUserAnswer(randomTime, if (isCommitPaper) "1" else "2")
            { success, randomId, _ ->
                mView.hideDialog()
                if (success) {
                    if (isCommitPaper) {
                        // On a successful hand-in the review screen opens with the random exam's
                        // id and settings; this screen finishes only when navigation arrives, so
                        // if the route is not found it stays open.
                        ARouter.getInstance().build("/online/ExamReviewActivity")
                            .withString("tab_key", tabKey)
                            .withString("tab_type", tabType)
                            .withString("random_id", randomId)
                            .withString("book_id", book_id)
                            .withString("app_id", appId)
                            .withString("app_type", appType)
                            .withString("random_type", sheet_random_type)
                            .withString("random_title", random_title)
                            .withBoolean("random_again", randomAgain)
                            .navigation(
                                mView.getCurrentContext(),
                                object : NavigationCallback {
                                    override fun onFound(postcard: Postcard?) {
                                    }

                                    override fun onLost(postcard: Postcard?) {
                                    }

                                    override fun onArrival(postcard: Postcard?) {
                                        mView.finishActivity()
                                    }

                                    override fun onInterrupt(postcard: Postcard?) {
                                    }
                                }
                            )
                    } else {
                        // A successful save without hand-in simply closes the screen.
                        mView.finishActivity()
                    }
                } else {
                    // A failed hand-in leaves the screen open for another try.
                    if (isCommitPaper) {
                        mView.commitPaperFailed()
                    } else {
                        // A failed save without hand-in deletes the locally cached random-exam
                        // answers whose Do_time equals randomTime, then closes the screen.
                        SqLiteHelper.getRDAnswerCacheBeanDao().queryBuilder()
                            .where(RDUserAnswerCacheBeanDao.Properties.Do_time.eq(randomTime))
                            .buildDelete()
                            .executeDeleteWithoutDetachingEntities()
                        mView.finishActivity()
                    }
                }
            }
        disposable?.let { addDispose(it) }
    }

    /**
     * Submits a past-exam paper: scores right answers, uploads answers and wrong answers, and
     * stores an exam record with the total score. Validation happens before the wait dialog is
     * shown, so an early return leaves no dialog open.
     */
    override fun commitYearExamAnswer(
        appId: String?, appType: String?, tabKey: String?, tabType: String?, userId: String?,
        chapter_id: String?,
        chapter_parent_id: String?,
        removeQuestionIds: List<String>?,
        examAnswerList: LinkedHashMap<String, OnlineUserAnswerCacheBean>?
    ) {
        // StringUtils.isEmpty treats null as empty, so appId, appType and userId are non-null
        // after this check.
        if (StringUtils.isEmpty(appId) || StringUtils.isEmpty(appType) || StringUtils.isEmpty(userId)) {
            ToastUtils.showShort("参数错误")
            return
        }

        mView.showWaitDialog("加载中")

        val uid = UserUtils.bigUserID
        val recordAnswerMap = examAnswerList ?: LinkedHashMap()
        val userAnswerList = mutableListOf<OnlineUserAnswerCacheBean>()
        val rightList = mutableListOf<OnlineUserAnswerCacheBean>()


        var observable: Observable<Any>
        val wrongList = mutableListOf<OnlineUserAnswerCacheBean>()
        var score = 0.0
        // A non-empty answer equal to right_answer adds its score and is marked "1"; every other
        // entry, unanswered or wrong, is marked "0". Unanswered entries go into neither list, so
        // userAnswerList holds only answered entries.
        recordAnswerMap.forEach { (_, value) ->
            try {
                if (checkNotEmpty(value.user_answer)) {
                    if (value.user_answer != value.right_answer) {
                        wrongList.add(value)
                        userAnswerList.add(value)
                    }
                }

                if (value.user_answer == value.right_answer && checkNotEmpty(value.user_answer)) {
                    rightList.add(value)
                    val singleScore = value.score
                    // Scores are summed with Arith.add, e.g. "2.5" and "1.5" give 4.0. If a score
                    // does not parse, the exception is caught and logged; that entry is then in
                    // rightList but not in userAnswerList, and is_right keeps its old value.
                    score = Arith.add(score, singleScore.toDouble())
                    value.is_right = "1"
                    userAnswerList.add(value)
                } else {
                    value.is_right = "0"
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }



        // Removal always uses the tab endpoint with no book id, whatever tabType is.
        if (!removeQuestionIds.isNullOrEmpty()) {
            commitRemoveWrongAnswer(
                tabKey,
                removeQuestionIds.joinToString(",") { it },
                appId,
                appType,
                null
            )
        }

        // The same answer list is serialized twice: once with the year-answer exclusion for the
        // exam record and once with the plain answer exclusion for the answer upload.
        val answerStr = toJsonWithStrategy(userAnswerList, GsonStrategyUtils.getUserYearAnswerExclude())

        val singleAnswerStr = toJsonWithStrategy(userAnswerList, GsonStrategyUtils.getUserAnswerExclude())
        var obser1: Observable<Any>? = null
        var obser2: Observable<Any>? = null
        val format = DecimalFormat("0.0")
        // Every wrong entry was also added to userAnswerList, so obser2 is only set when obser1 is
        // set; the two branches below therefore cover all combinations.
        if (userAnswerList.isNotEmpty()) {
            obser1 = AllModelSingleton.iiKuLineModel.addUserAnswer(
                appId, appType, userId, tabKey ?: "", singleAnswerStr, ""
            )
                .subscribeOn(Schedulers.io())
        }
        if (wrongList.isNotEmpty()) {
            obser2 = AllModelSingleton.iiKuLineModel.addUserWrong(
                appId, appType, userId,
                "", "", tabKey ?: "",
                toJsonWithStrategy(wrongList, GsonStrategyUtils.getUserWrongExclude())
                , ""
            )
                .subscribeOn(Schedulers.io())
        }
        // The record request is always sent, even when nothing was answered. The score is
        // formatted to one decimal with DecimalFormat's default half-even rounding, e.g. 3.25
        // becomes "3.2".
        observable = mainModel.addYearAnswerRecord(
            userId!!, appId!!, appType!!, tabKey!!, "2",
            chapter_parent_id ?: "", chapter_id ?: "", "", "", answerStr, format.format(score)
        )
            .subscribeOn(Schedulers.io())

        if (obser1 != null && obser2 != null) {
            // With zip, the success handler runs only after every included request emits once, and
            // an error in any one fails the submission.
            observable = Observable.zip(observable, obser1, obser2, Function3 { _, _, _ -> true })
        } else if (obser1 != null) {
            observable = Observable.zip(observable, obser1, BiFunction { _, _ -> true })
        }
        // Daily answer counters are updated only after the server accepted the submission.
        val observable2 = observable.doOnNext {
            if (userAnswerList.isNotEmpty()) {
                userAnswerList.forEach { onlineQuestionAnswerCacheBean: OnlineUserAnswerCacheBean ->
                    SubmitAnswerHelper.changeDayAnswer(tabKey, tabType, onlineQuestionAnswerCacheBean)
                }
            }
        }

        val disposable = observable2.ioToMainThread()

            .subscribe({

                // Counts are recorded only when something was answered, using the answered total
                // minus the wrong count as right answers.
                if (userAnswerList.isNotEmpty() && tabKey.isNotEmpty()) {
                    DaKaHelper.recordQAnswerCount(
                        userAnswerList.size - wrongList.size,
                        wrongList.size,
                        userAnswerList,
                        tabKey,
                        uid,
                        appId,
                        appType
                    )
                }
                EventBus.getDefault().post("ADD_USER_ANSWER_SUCCESS")
                // Two events are posted: the general answer refresh and a year-exam specific one.
                EventBus.getDefault().post("YEAR_EXAM_COMMIT_PAPER")
                mView.hideDialog()
                mView.commitPaperSuccess()
            }, {
                mView.hideDialog()
                mView.commitPaperFailed()
                ToastUtils.showShort(WebManager.setThrowable(it))
            })

        addDispose(disposable)
    }


    /**
     * Saves in-progress answers for a past exam without scoring. No wait dialog is shown, and
     * failures only produce a toast.
     */
    override fun requestAddYearRecord(
        appId: String?,
        appType: String?,
        tabKey: String?,
        userId: String?,
        chapter_id: String?,
        chapter_parent_id: String?,
        examAnswerList: LinkedHashMap<String, OnlineUserAnswerCacheBean>?,
        passTime: Long
    ) {
        if (StringUtils.isEmpty(appId) || StringUtils.isEmpty(appType) || StringUtils.isEmpty(userId)) {
            ToastUtils.showShort("参数错误")
            return
        }
        val recordAnswerMap = examAnswerList ?: LinkedHashMap()

        val userAnswerList = mutableListOf<OnlineUserAnswerCacheBean>()
        // Chopped questions (is_chop "1") are left out before serialization.
        recordAnswerMap.forEach { (_, value) ->
            if (value.is_chop != "1") {
                userAnswerList.add(value)
            }
        }


        var answerStr = toJsonWithStrategy(
            userAnswerList.filter {
                // Only answered entries reach the JSON; passTime is sent as a decimal string.
                !it.user_answer.isNullOrEmpty()
            },
            GsonStrategyUtils.getUserYearAnswerExclude()
        )

        val disposable = mainModel.addYearAnswerRecord(
            userId!!, appId!!, appType!!, tabKey!!, "2",
            chapter_parent_id ?: "", chapter_id ?: "", answerStr,
            "$passTime", "", ""
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.addRecordSuccess()
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })

        addDispose(disposable)
    }


    /**
     * Saves the mock-exam progress of a normal sheet. Unanswered entries are dropped, and if none
     * remain no request is made.
     */
    override fun requestAddNormalMKRecord(
        appId: String,
        appType: String,
        sheetId: String,
        examAnswerList: LinkedHashMap<String, OnlineUserAnswerCacheBean>?,
        passTime: Long
    ) {
        mView.showWaitDialog("正在提交...")
        val observable = Observable.just(examAnswerList)
            .map { examMap ->
                val answerList = mutableListOf<OnlineUserAnswerCacheBean>()
                examMap.forEach {
                    if (!it.value.user_answer.isNullOrEmpty()) {
                        answerList.add(it.value)
                    }
                }
                answerList
            }
            .flatMap {
                if (it.isEmpty()) {
                    // With nothing to save, a single placeholder value is emitted and completed,
                    // so the view still gets addRecordSuccess.
                    ObservableSource<Any> { observer ->
                        observer.onNext("")
                        observer.onComplete()
                    }
                } else {
                    mainModel.addNormalMKRecord(
                        sheetId,
                        toJsonWithStrategy(it, GsonStrategyUtils.getMKRecordExclude()),
                        "$passTime",
                        appId, appType
                    )
                }
            }
        val disposable = observable.ioToMainThread()
            .subscribe({
                mView.addRecordSuccess()
                mView.hideDialog()
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
                mView.hideDialog()
            })
        addDispose(disposable)
    }

    /**
     * Saves the current question as chapter or year progress and reports the outcome through
     * listener instead of the view. Each early return calls listener(false), so the caller always
     * hears back once.
     */
    override fun requestAddChapterRecord(
        appId: String?,
        appType: String?,
        tabKey: String?,
        tabType: String?,
        userId: String?,
        chapter_id: String?,
        chapter_parent_id: String?,
        type: String?,
        bean: QuestionBean,
        listener: (Boolean) -> Unit
    ) {
        if (StringUtils.isEmpty(appId) || StringUtils.isEmpty(appType) || StringUtils.isEmpty(userId)) {
            ToastUtils.showShort("参数错误")
            listener.invoke(false)
            return
        }
        // A bean that cannot be converted is reported as failure with no toast.
        val newBean = TransUtils.questionBeanToOnlineCacheBean(bean)
        if (newBean == null) {
            listener.invoke(false)
            return
        }
        // Type "3" stores the chapter ids on the record and uses the year-progress exclusion;
        // other types use the chapter-progress exclusion.
        if (type == "3") {
            newBean.chapter_id = chapter_id
            newBean.chapter_parent_id = chapter_parent_id
        }

        val progressStr = toJsonWithStrategy(
            newBean,
            if (type == "3") GsonStrategyUtils.getUserYearProgressExclude() else GsonStrategyUtils.getUserChapterProgressExclude()
        )
        // The timestamp is in whole seconds, e.g. 12345678 ms becomes "12345".
        val disposable = mainModel.addYearAnswerRecord(
            userId!!, appId!!, appType!!, tabKey!!, type ?: "",
            chapter_parent_id ?: "", chapter_id ?: "", progressStr,
            "${System.currentTimeMillis() / 1000}", "", ""
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The record is stored locally only after the server accepted it, keyed by tabKey
                // and appType.
                UserUtils.setChapterRecord(tabKey ?: "", appType, newBean)
                EventBus.getDefault().post("ADD_USER_ANSWER_SUCCESS")
                listener.invoke(true)
            }, {
                // Failures reach only the listener; no toast is shown here.
                listener.invoke(false)
            })

        addDispose(disposable)
    }

    /**
     * Toggles the collect state of a sheet question. Validation covers the five ids checked here;
     * sheetTypeId is not part of that check.
     */
    override fun requestSheetCollect(
        appId: String?,
        questionTiType: String?,
        sheetId: String?,
        userId: String?,
        questionId: String?,
        isCollect: Boolean,
        sheetTypeId: String?
    ) {
        if (StringUtils.isEmpty(appId) || StringUtils.isEmpty(questionTiType) || StringUtils.isEmpty(sheetId)
            || StringUtils.isEmpty(userId) || StringUtils.isEmpty(questionId)
        ) {
            ToastUtils.showShort("参数错误")
            return
        }
        //1=收藏,0=取消收藏
        val collect = if (isCollect) "0" else "1"
        val disposable = mainModel.addSheetQuestionCollect(
            appId!!, questionTiType!!, sheetId!!, userId!!, questionId!!, collect, sheetTypeId!!
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The view receives isCollect unchanged on success.
                mView.refreshCollectState(questionId, isCollect)
                EventBus.getDefault().post("sheet_question_add_collect_success")
            }, {
                // The view keeps its previous collect state.
                it.printStackTrace()
                ToastUtils.showShort("操作失败")
            })

        addDispose(disposable)
    }

    /**
     * Scores a sheet exam on a background thread and then, on the main thread, submits the record,
     * the wrong answers and any wrong-book removals. score and the three lists are filled in
     * doOnNext and read in the success handler, which relies on doOnNext finishing before the
     * value reaches the subscriber.
     */
    override fun commitSheetExamAnswer(
        appId: String?, appType: String?, userId: String?, sheetId: String?, sheetTypeId: String?,
        sheetCategory: String?, examAnswerList: LinkedHashMap<String, OnlineUserAnswerCacheBean>?
    ) {
        if (StringUtils.isEmpty(appId) || StringUtils.isEmpty(appType) || StringUtils.isEmpty(userId)
            || StringUtils.isEmpty(sheetId) || StringUtils.isEmpty(sheetTypeId)
        ) {
            ToastUtils.showShort("参数错误")
            return
        }
        mView.showWaitDialog("加载中")
        val uid = UserUtils.bigUserID
        var score = 0.0
        val recordAnswerMap = examAnswerList ?: LinkedHashMap()
        val userAnswerList = mutableListOf<OnlineUserAnswerCacheBean>()
        val errorList = mutableListOf<OnlineUserAnswerCacheBean>()
        val removeWrongList = mutableListOf<String>()
        val observable = Observable.just(recordAnswerMap)
            .doOnNext {
                it.forEach {
                    val value = it.value
                    // Entries with an empty answer are skipped completely: they are not scored,
                    // sent or counted.
                    if (value.user_answer.length > 0) {
                        //统计试题答案是否正确
                        value.sheet_id = sheetId
                        val userAnswer = value.user_answer.split(",")
                        val rightAnswer = value.right_answer.split(",")
                        // Unlike the test-mode path, a missing chapter id is copied from
                        // chapter_parent_id even when the parent is empty.
                        if (value.chapter_id == null || value.chapter_id == "0" || value.chapter_id == "") {
                            value.chapter_id = value.chapter_parent_id
                        }

                        // Full score needs an exact string match, so "B,A" against "A,B" falls
                        // through to the partial rules below.
                        if (value.user_answer == value.right_answer) {
                            score = Arith.add(score, value.score.toDouble())
                            value.is_right = "1"
                        } else {
                            value.is_right = "0"
                            // Partially scored answers are still marked "0" and added to
                            // errorList; rule types other than "3" and "2" earn nothing.
                            when (value.score_rule_type) {
                                "3" -> {
                                    if (value.right_answer.isNotEmpty() && rightAnswer.isNotEmpty()) {
                                        //所选项都在正确答案中时，按所选项个数计分
                                        if (userAnswer.all { rightAnswer.contains(it) }) {
                                            score = Arith.add(
                                                score,
                                                value.rule_score.checkNullOrEmptyReturn0()
                                                    .toDouble() * userAnswer.size
                                            )
                                        }
                                    }
                                }
                                "2" -> {
                                    if (value.right_answer.isNotEmpty() && rightAnswer.isNotEmpty()) {
                                        var trueValue = 0.0
                                        var falseValue = 0.0
                                        // Rule "2": each correct option earns score divided by the
                                        // number of right options and each wrong one costs the
                                        // same. For score "3" with right "A,B,C", the answer
                                        // "A,B,D" gives 2.0 - 1.0 = 1.0, and "A,D" gives 1.0 - 1.0
                                        // = 0, so nothing is added.
                                        userAnswer.forEach {
                                            if (rightAnswer.contains(it)) {
                                                trueValue = Arith.add(
                                                    trueValue,
                                                    value.score.toDouble() / rightAnswer.size
                                                )
                                            } else {
                                                falseValue = Arith.add(
                                                    falseValue,
                                                    value.score.toDouble() / rightAnswer.size
                                                )

                                            }
                                        }
                                        if (trueValue > falseValue) {
                                            score = Arith.add(score, trueValue - falseValue)
                                        }
                                    }
                                }
                                else -> {

                                }
                            }

                            errorList.add(value)
                        }

                        // A correct answer queues the question for removal from the wrong book
                        // once removeRightCount + 1 reaches the configured threshold, e.g. count 2
                        // with threshold 3 gives 3, which is enough.
                        if (value.right_answer == value.user_answer) {
                            val wrongRemoveCount = value.removeRightCount
                            if ((wrongRemoveCount + 1) >= TiKuOnLineHelper.getWrongRemoveCount()) {
                                removeWrongList.add(value.question_id)
                            }
                        }
                        userAnswerList.add(value)
                    }
                }
            }
        // The inner requests are created inside this success handler; each gets its own Disposable
        // registered alongside the outer one.
        val disposable = observable.ioToMainThread()
            .subscribe({
                val answerStr =
                    toJsonWithStrategy(
                        userAnswerList,
                        GsonStrategyUtils.getUserSheetExamAnswerExclude()
                    )
                var stateObservable: Observable<Any>
                val dec = DecimalFormat("0.0")

                // "exam_gufen" sheets store a scored sheet record and start no wrong-book removal;
                // other categories use the normal mock-exam record with "2" and start the removal
                // separately.
                if (sheetCategory == "exam_gufen") {
                    stateObservable =
                        mainModel.addSheetAnswerRecord(
                            userId!!, appId!!, appType!!,
                            sheetId!!, sheetTypeId!!, answerStr, dec.format(score)
                        )
                } else {
                    stateObservable =
                        mainModel.addNormalMKAnswerRecord(
                            userId!!, appId!!, appType!!,
                            sheetId!!, sheetTypeId!!, answerStr, dec.format(score), "2"
                        )
                    if (removeWrongList.isNotEmpty()) {
                        commitSheetRemoveWrongAnswer(
                            sheetId,
                            sheetTypeId,
                            removeWrongList.joinToString(",") { it },
                            appId,
                            appType
                        )
                    }
                }
                var wrongObservable: Observable<Any>? = null
                // Wrong answers are uploaded only when there are any; the two branches below then
                // differ only in whether the record request is zipped with that upload.
                if (errorList.isNotEmpty()) {
                    wrongObservable = mainModel.addSheetUserWrong(
                        appId, appType, userId, sheetId, sheetTypeId,
                        toJsonWithStrategy(
                            errorList,
                            GsonStrategyUtils.getUserSheetWrongExclude()
                        )
                    )
                }
                if (wrongObservable != null) {
                    val zipOb = Observable.zip(stateObservable, wrongObservable, { _, _ -> true })
                    val ob =
                        zipOb.ioToMainThread()
                            .subscribe({
                                // Counts are recorded under the stored current sheet key, and
                                // skipped when it is empty.
                                SpMMKVUtil.currentSheetTakKey.let { key ->
                                    if (key.isNotEmpty()) {
                                        DaKaHelper.recordQAnswerCount(
                                            userAnswerList.size - errorList.size,
                                            errorList.size,
                                            userAnswerList,
                                            key,
                                            uid,
                                            appId,
                                            appType
                                        )
                                    }
                                }
                                mView.hideDialog()
                                mView.commitPaperSuccess()
                                EventBus.getDefault().post("ADD_USER_ANSWER_SUCCESS")
                            }, {
                                mView.hideDialog()
                                mView.commitPaperFailed()
                                ToastUtils.showShort(WebManager.setThrowable(it))
                            })
                    addDispose(ob)
                } else {
                    val ob = stateObservable.ioToMainThread()
                        .subscribe({
                            SpMMKVUtil.currentSheetTakKey.let { key ->
                                if (key.isNotEmpty()) {
                                    DaKaHelper.recordQAnswerCount(
                                        userAnswerList.size - errorList.size,
                                        errorList.size,
                                        userAnswerList,
                                        key,
                                        uid,
                                        appId,
                                        appType
                                    )
                                }
                            }
                            mView.hideDialog()
                            mView.commitPaperSuccess()
                            EventBus.getDefault().post("ADD_USER_ANSWER_SUCCESS")
                        }, {
                            mView.hideDialog()
                            mView.commitPaperFailed()
                            ToastUtils.showShort(WebManager.setThrowable(it))
                        })
                    addDispose(ob)
                }
            }, {
                mView.hideDialog()
                mView.commitPaperFailed()
                ToastUtils.showShort(WebManager.setThrowable(it))
            })

        addDispose(disposable)
    }


    /**
     * Hands the submission to SubmitAnswerHelper; no Disposable is returned or registered here, so
     * this request is not cancelled with the presenter.
     */
    override fun commitTCRealAnswer(
        sheetId: String?,
        chapterId: String?,
        userId: String?,
        appId: String?,
        appType: String?,
        tab_key: String?,
        tab_type: String?
    ) {
        mView.showWaitDialog("提交答题记录")
        SubmitAnswerHelper.commitTCRealAnswer(
            sheetId,
            chapterId,
            userId,
            appId,
            appType,
            tab_key,
            tab_type
        ) { requestSuccess, requestAnswerList ->
            if (requestSuccess) {
                mView.hideDialog()
                // On success, the answers returned by the helper are broadcast in an
                // EventTCRealCommit before the view is told.
                EventBus.getDefault().post(EventTCRealCommit(requestAnswerList))
                mView.commitTCRealSuccess()
            } else {
                mView.hideDialog()
                mView.commitTCRealFail()
            }
        }
    }

    /**
     * Uploads cached answers for a video's questions. A right/wrong map is built from
     * questionList, and cached rows for the class, video, app type and current user override it.
     * The map's counts are broadcast whether the upload happens, succeeds or fails.
     */
    override fun commitVodAnswer(
        vodClassId: String,
        vodId: String,
        appId: String?,
        appType: String?,
        questionList: MutableList<QuestionBean>
    ) {
        val answerList = SqLiteHelper.getVodUACacheBeanDao().queryBuilder().where(
            VodUACacheBeanDao.Properties.Class_id.eq(vodClassId),
            VodUACacheBeanDao.Properties.Vod_id.eq(vodId),
            VodUACacheBeanDao.Properties.App_type.eq(appType),
            VodUACacheBeanDao.Properties.Big_user_id.eq(UserUtils.bigUserID)
        ).list()
        val recordAnswerMap = java.util.HashMap<String, Boolean>()
        // Only answered questions enter the map, with true when user_answer equals answer.
        questionList.forEach {
            if (checkNotEmpty(it.user_answer)) {
                if (it.user_answer == it.answer) {
                    recordAnswerMap[it.question_id] = true
                } else {
                    recordAnswerMap[it.question_id] = false
                }
            }
        }

        // With no cached answers, no upload happens: counts come from questionList alone and the
        // screen closes.
        if (answerList.isNullOrEmpty()) {
            sendChangeVodCountEvent(recordAnswerMap, vodId)
            mView.finishActivity()
        } else {
            mView.showWaitDialog("提交答题记录")
            answerList.forEach {
                // Cached rows win on the same question_id, e.g. q1 right and q2 wrong in
                // questionList with cached q2 is_right "1" gives 2 right and 0 wrong.
                recordAnswerMap[it.question_id] = it.is_right == "1"
            }

            val disposable = AllModelSingleton.courseModel.commitVodQuestionAnswer(
                vodClassId,
                vodId,
                toJsonWithStrategy(answerList, GsonStrategyUtils.getUserVodAnswerExclude()),
                detailAppId(appId),
                detailAppType(appType)
            )
                .doOnNext {
                    // The cache rows are deleted only after the upload emits, one by one, matched
                    // on class, video, app type, user and question.
                    answerList.forEach { item ->
                        SqLiteHelper.getVodUACacheBeanDao().queryBuilder().where(
                            VodUACacheBeanDao.Properties.Class_id.eq(item.class_id),
                            VodUACacheBeanDao.Properties.Vod_id.eq(item.vod_id),
                            VodUACacheBeanDao.Properties.App_type.eq(item.app_type),
                            VodUACacheBeanDao.Properties.Big_user_id.eq(UserUtils.bigUserID),
                            VodUACacheBeanDao.Properties.Question_id.eq(item.question_id)
                        ).buildDelete().executeDeleteWithoutDetachingEntities()
                    }
                    sendChangeVodCountEvent(recordAnswerMap, vodId)
                }
                .ioToMainThread()
                .subscribe({
                    mView.commitVodQSuccess()
                    mView.hideDialog()
                }, {
                    // On failure the counts are still broadcast, but the cached rows are kept.
                    sendChangeVodCountEvent(recordAnswerMap, vodId)
                    mView.commitVodQFail()
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
            addDispose(disposable)
        }
    }

    /**
     * Counts the map's true and false entries and posts them as a VodQuestionCountBean; an empty
     * map gives 0 and 0.
     */
    private fun sendChangeVodCountEvent(
        recordAnswerMap: HashMap<String, Boolean>,
        vodId: String
    ) {
        val bean = VodQuestionCountBean()
        bean.vodId = vodId
        bean.rightCount = recordAnswerMap.filter { it.value }.size
        bean.wrongCount = recordAnswerMap.filter { !it.value }.size
        EventBus.getDefault().post(bean)
    }


    /**
     * Removes comma-joined question ids from a tab's wrong book as an independent request and
     * posts "update_note_list" on success; failure is shown as a toast and does not affect the
     * calling submission.
     */
    private fun commitRemoveWrongAnswer(
        tab_key: String?,
        questionIds: String,
        appId: String?,
        appType: String?,
        book_id: String?
    ) {
        val disposable = mainModel.removeWrongAnswer(
            tab_key,
            questionIds,
            appId,
            appType,
            book_id
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                EventBus.getDefault().post("update_note_list")
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })

        addDispose(disposable)
    }

    /**
     * Sheet counterpart of the removal above; it posts "sheet_delete_wrong_question_success" on
     * success.
     */
    private fun commitSheetRemoveWrongAnswer(
        sheet_id: String?,
        sheet_type_id: String?,
        questionIds: String,
        appId: String?,
        appType: String?
    ) {
        val disposable = mainModel.removeSheetWrongAnswer(
            sheet_id,
            sheet_type_id,
            questionIds,
            appId,
            appType
        )
            .ioToMainThread()
            .subscribe({
                EventBus.getDefault().post("sheet_delete_wrong_question_success")
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })

        addDispose(disposable)
    }

    /**
     * Shows the comment reward only when it is enabled, has a title and nowtime lies within
     * start_time and end_time inclusive. Missing times read as 0, e.g. start 100, end 200 and now
     * 150 shows it, while now 201 does not.
     */
    override fun getRewardInfo(appId: String, appType: String) {
        val rewardObservable = AllModelSingleton.iiKuLineModel.getRewardInfo(appId, appType)
        val observable = rewardObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val disposable = observable
            .subscribe({
                if (it.reward_center == "1"
                    && checkNotEmpty(it.comment_title)
                    && it.nowtime.checkNullOrEmptyReturn0().toLong() >= it.start_time.checkNullOrEmptyReturn0().toLong()
                    && it.nowtime.checkNullOrEmptyReturn0().toLong() <= it.end_time.checkNullOrEmptyReturn0().toLong()
                ) {
                    mView.changeCommentReward(it)
                }
            }, {

            })
        addDispose(disposable)
    }

    /**
     * The bean is marked chopped only after the server confirms; the view gets false, while
     * clearCutQuestion passes true.
     */
    override fun cutQuestion(
        chapter_id: String,
        bean: QuestionBean,
        tab_key: String,
        user_id: String,
        app_id: String,
        app_type: String
    ) {
        val disposable = AllModelSingleton.iiKuLineModel.cutQuestion(
            chapter_id, bean.question_id, tab_key, user_id, app_id, app_type
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                bean.is_chop = "1"
                mView.cutQuestionSuccess(false)
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }

    /**
     * Mirrors cutQuestion: is_chop returns to "0" after success, and the view gets true.
     */
    override fun clearCutQuestion(
        chapter_ids: String?,
        bean: QuestionBean,
        tab_key: String,
        user_id: String,
        app_id: String,
        app_type: String
    ) {
        val disposable = AllModelSingleton.iiKuLineModel.clearCutQuestions(
            chapter_ids, bean.question_id, tab_key, user_id, app_id, app_type
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                bean.is_chop = "0"
                mView.cutQuestionSuccess(true)
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }

    /**
     * Clears the question's answer on the server; the empty strings fill parameters this call does
     * not use. The refresh event is posted before the view resets the question.
     */
    override fun redoQuestion(
        bean: QuestionBean,
        tab_key: String,
        user_id: String,
        app_id: String,
        app_type: String
    ) {
        mView.showWaitDialog("")
        val disposable = mainModel.reformQuestion(
            user_id,
            app_id,
            app_type,
            "",
            tab_key,
            "",
            bean.question_id,
            ""
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.hideDialog()
                EventBus.getDefault().post("ADD_USER_ANSWER_SUCCESS")
                mView.redoQuestionSuccess(bean)
            }, {
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }

    /**
     * Same flow for TC real questions, but the view is reset before the event, and the event name
     * differs.
     */
    override fun redoTCRealQuestion(
        bean: QuestionBean,
        sheet_id: String,
        chapter_id: String,
        user_id: String,
        app_id: String,
        app_type: String
    ) {
        mView.showWaitDialog("")
        val disposable = mainModel.clearTCRealAnswer(
            sheet_id, chapter_id, bean.question_id, user_id, app_id, app_type
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.hideDialog()
                mView.redoQuestionSuccess(bean)
                EventBus.getDefault().post("ADD_TC_USER_ANSWER_SUCCESS")
            }, {
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }

    override fun addEnterAnswer(
        bean: QuestionBean,
        sheet_id: String?,
        chapter_id: String?,
        tab_key: String?,
        content: String,
        imgPath: String,
        app_id: String?,
        app_type: String?,
        book_id: String?
    ) {
        // Saves the user's own answer text and an optional image. Empty text together with no
        // image is treated as a deletion.
        mView.showWaitDialog("")
        // An empty imgPath uploads nothing. A path not starting with "http" is treated as local,
        // compressed with Luban and then uploaded. A path starting with "http" is treated as
        // already uploaded.
        val observable = Observable.just(imgPath)
            .map {
                if (it.isEmpty()) {
                    // The map yields an empty list when there is nothing to compress, which the
                    // next step treats as no upload.
                    mutableListOf()
                } else {
                    if (!it.startsWith("http")) {
                        Luban.with(BaseApplication.context())
                            .let { comp ->
                                comp.compressImg(it)
                            }
                    } else {
                        mutableListOf()
                    }
                }
            }.flatMap {
                if (it.isEmpty()) {
                    // Without an upload, one list is emitted: the given path when it is non-empty,
                    // otherwise an empty list.
                    ObservableSource<List<String>> { observer ->
                        if (checkNotEmpty(imgPath)) {
                            observer.onNext(mutableListOf(imgPath))
                        } else {
                            observer.onNext(mutableListOf())
                        }
                    }
                } else {
                    // Compressed files are uploaded as multipart, and the response list supplies
                    // the image address.
                    AllModelSingleton.tiKuLineUploadModel.addQuestionAnswerImg(
                        TiKuOnLineHelper.filesToMultipartBodyForCommentImg(
                            it
                        )
                    )
                }
            }.flatMap {
                // Only the first image address is sent, or an empty string when there is none.
                AllModelSingleton.iiKuLineModel.enterQuestionAnswer(
                    bean.question_id,
                    sheet_id,
                    book_id,
                    chapter_id,
                    tab_key,
                    content,
                    it.getOrNull(0) ?: "",
                    app_id,
                    app_type
                )
            }

        val disposable = observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                bean.answer_text = content
                // The bean keeps imgPath as passed in, not the address returned by the upload.
                bean.answer_img = imgPath
                mView.updateEnterAnswer(bean)
                if (content.isEmpty() && imgPath.isEmpty()) {
                    ToastUtils.showShort("删除成功")
                } else {
                    ToastUtils.showShort("提交成功")
                }
                // The stored ENTER_ANSWER_LOCAL_STR value is removed only after a successful save,
                // so a failure keeps it.
                SpMMKVUtil.instance.removeValueForKey("ENTER_ANSWER_LOCAL_STR")
                mView.hideDialog()
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
                mView.hideDialog()
            })
        addDispose(disposable)
    }

    override fun refresh() {

    }
}
