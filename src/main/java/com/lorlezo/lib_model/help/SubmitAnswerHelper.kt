/*
 * Uploads answers cached locally in greenDAO tables to the question-bank server through
 * AllModelSingleton.getIiKuLineModel(), then deletes the uploaded cache rows and copies each
 * answer into the per-day answer and per-day wrong-answer tables. Each submit method follows the
 * same path: query the cached rows, pick a Gson exclusion strategy to serialize them, and zip the
 * answer request with the wrong-answer request. In doOnNext it deletes the rows and calls one of
 * the changeXxDayAnswer methods, so cache cleanup waits until every zipped request has emitted.
 * Side streams ask the server to drop wrong questions that were answered correctly often enough,
 * measured against TiKuOnLineHelper.wrongRemoveCount. Success is announced as plain string events
 * on the default EventBus, and callers get a Disposable or CompositeDisposable to cancel pending
 * work.
 */
package com.lorlezo.lib_model.help

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.bean.linetiku.BookAnswerBean
import com.lorlezo.lib_model.bean.tiku.AnswerByDayCacheBean
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.RDUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.RandomIdBean
import com.lorlezo.lib_model.bean.tiku.TCUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.WrongAnswerByDayCacheBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.extensions.toJsonWithStrategy
import com.lorlezo.lib_model.greendao.gen.OnlineUserAnswerCacheBeanDao
import com.lorlezo.lib_model.greendao.gen.RDUserAnswerCacheBeanDao
import com.lorlezo.lib_model.greendao.gen.TCUserAnswerCacheBeanDao
import com.lorlezo.lib_model.greendao.gen.WrongAnswerByDayCacheBeanDao
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.GsonStrategyUtils
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * 提交用户做题记录
 */
object SubmitAnswerHelper {
    /**
     * Uploads every cached online answer for the current app and user in two passes, rows without
     * a book and rows tied to a book, then resubmits each cached random-practice session. Every
     * request is added to the returned CompositeDisposable, so disposing it cancels all of them.
     * If the login or id checks fail, the container is returned empty and nothing is queried.
     */
    fun submitAllUserAnswer(): CompositeDisposable {
        val compositeDisposable = CompositeDisposable()
        // These values are read once here and captured by every async stream below, so later
        // changes to TiKuOnLineHelper do not affect a run already in progress.
        val wrongRemoveCount = TiKuOnLineHelper.wrongRemoveCount
        val bigUserId = UserUtils.getBigUserID()
        val currentAppId = TiKuOnLineHelper.currentAppId.detailAppId()
        val currentAppType = TiKuOnLineHelper.currentAppType
        val userIDByAppId = UserUtils.getUserIDByAppId(currentAppId)
        // All four conditions must hold before any query runs. currentAppType and userIDByAppId
        // are later passed with !! or as non-null, and this guard is what is meant to make that
        // hold.
        if (UserUtils.isOnlyLogin() && !currentAppId.checkEmpty() && !currentAppType.checkEmpty() && !userIDByAppId.checkEmpty()) {
            // First pass covers rows with no book_id. The sheet_test_center tab is excluded here
            // because submitTestCenterUserAnswer uploads it.
            val over = SqLiteHelper.getTiKuOnlineDaoSession().onlineUserAnswerCacheBeanDao.queryBuilder()
                .where(OnlineUserAnswerCacheBeanDao.Properties.App_id.eq(currentAppId),
                    OnlineUserAnswerCacheBeanDao.Properties.App_type.eq(currentAppType),
                    OnlineUserAnswerCacheBeanDao.Properties.User_id.eq(userIDByAppId),
                    OnlineUserAnswerCacheBeanDao.Properties.Tab_key.notEq("sheet_test_center"),
                    OnlineUserAnswerCacheBeanDao.Properties.Book_id.isNull()).list()
            // Even when this first pass finds nothing, execution continues to the book pass and
            // the random-practice pass below.
            if (over != null && over.isNotEmpty()) {
                // Each tab_key group becomes its own pair of upload requests, so one failing tab
                // leaves the other tabs' uploads unaffected.
                over.groupBy {
                    it.tab_key
                }.forEach { any ->
                    val tab_key = any.key
                    val over = any.value
                    // tabType stays null for the sheet and man_machine groups, because only the
                    // upload branch assigns it.
                    var tabType: String? = null
                    // These start as "" and are overwritten by the loop below, so they end up
                    // holding values taken from the last row of the group.
                    var chapter_id: String? = ""
                    var chapter_parent_id: String? = ""
                    val answerObservable: Observable<*>?
                    val wrongObservable: Observable<*>?
                    if (tab_key != "sheet" && tab_key != "man_machine") {
                        // If chapter_id is missing, null, "0" or "", it is filled from
                        // chapter_parent_id. Only the in-memory entities change, because no update
                        // call follows. In the filled case the local chapter_parent_id is left as
                        // it was, so the last filled row keeps the previous value.
                        over.forEach {
                            if ((it.chapter_id == null || it.chapter_id == "0" || it.chapter_id == "") && it.chapter_parent_id.checkNotEmpty()) {
                                it.chapter_id = it.chapter_parent_id
                                chapter_id = it.chapter_parent_id
                            } else {
                                chapter_id = it.chapter_id
                                chapter_parent_id = it.chapter_parent_id
                            }
                        }
                        // Unanswered rows count as wrong too. A null user_answer differs from any
                        // set right_answer, so such a row is included.
                        val wrongs = over.filter {
                            it.user_answer != it.right_answer
                        }
                        // A wrongRemoveCount of 0 turns off server-side wrong-question removal for
                        // this pass.
                        if (wrongRemoveCount != 0) {
                            compositeDisposable.add(Observable.just(over).flatMap { sList ->
                                ObservableSource<String> { o ->
                                    //移除错题逻辑
                                    val remove_ids = sList.filter {
                                        // A question is removed when this correct answer brings
                                        // its streak to the threshold. With wrongRemoveCount 3,
                                        // removeRightCount 2 gives 3 >= 3 and the question is
                                        // removed; removeRightCount 1 gives 2 < 3 and it is kept.
                                        it.user_answer == it.right_answer
                                                && it.right_answer.checkNotEmpty()
                                                && it.removeRightCount + 1 >= wrongRemoveCount
                                    }
                                    // Completing without onNext means the following flatMap never
                                    // calls removeWrongAnswer, so no request is sent when nothing
                                    // qualifies.
                                    if (remove_ids.isEmpty()) {
                                        o.onComplete()
                                    } else {
                                        // Question ids are sent as one comma-joined string, for
                                        // example "12,15,31". The subscriber ignores both success
                                        // and error.
                                        o.onNext(remove_ids.joinToString(",") {
                                            it.question_id
                                        })
                                    }
                                }
                            }.flatMap { ids ->
                                AllModelSingleton.getIiKuLineModel().removeWrongAnswer(tab_key, ids, currentAppId, currentAppType)
                            }.subscribeOn(Schedulers.io())
                                    .subscribe({}, {}))
                        }
                        val answers: String
                        val wrongs_string: String
                        // The serialization strategy is chosen from the first row's tab_type, on
                        // the assumption that every row in a tab_key group shares it.
                        tabType = over[0]?.tab_type
                        if (tabType.checkNotEmpty()) {
                            // Tab type "2" uses the test-center strategies and "3" uses the
                            // daily-practice strategies. Any other non-empty value falls back to
                            // the general answer and wrong-answer strategies.
                            if (tabType == "2") {
                                //测考试
                                answers = toJsonWithStrategy(over, GsonStrategyUtils.getTestUserAnswerExclude())
                                wrongs_string = toJsonWithStrategy(wrongs, GsonStrategyUtils.getUserTestCenterWrongExclude())
                            } else if (tabType == "3") {
                                //每日一练
                                answers = toJsonWithStrategy(over, GsonStrategyUtils.getDailyUserAnswerExclude())
                                wrongs_string = toJsonWithStrategy(wrongs, GsonStrategyUtils.getUserDailyCenterWrongExclude())
                            } else {
                                answers = toJsonWithStrategy(over, GsonStrategyUtils.getUserAnswerExclude())
                                wrongs_string = toJsonWithStrategy(wrongs, GsonStrategyUtils.getUserWrongExclude())
                            }
                        } else {
                            // When the rows carry no tab_type, the same three-way choice is made
                            // from the tab_key name instead.
                            if (tab_key == "test_center") {
                                //测考试
                                answers = toJsonWithStrategy(over, GsonStrategyUtils.getTestUserAnswerExclude())
                                wrongs_string = toJsonWithStrategy(wrongs, GsonStrategyUtils.getUserTestCenterWrongExclude())
                            } else if (tab_key == "daily_question") {
                                //每日一练
                                answers = toJsonWithStrategy(over, GsonStrategyUtils.getDailyUserAnswerExclude())
                                wrongs_string = toJsonWithStrategy(wrongs, GsonStrategyUtils.getUserDailyCenterWrongExclude())
                            } else {
                                answers = toJsonWithStrategy(over, GsonStrategyUtils.getUserAnswerExclude())
                                wrongs_string = toJsonWithStrategy(wrongs, GsonStrategyUtils.getUserWrongExclude())
                            }
                        }
                        // The answer request is only built here, with
                        // subscribeOn(Schedulers.io()); nothing is sent until the zip below is
                        // subscribed.
                        answerObservable = AllModelSingleton.getIiKuLineModel().addUserAnswer(currentAppId, currentAppType!!, userIDByAppId, tab_key!!, answers)
                                .subscribeOn(Schedulers.io())
                        // Chapter ids go to the server only when tabType is "2". A test_center
                        // group whose rows have an empty tab_type takes the tab_key branch above,
                        // but it still sends "" here because tabType is not "2".
                        wrongObservable = AllModelSingleton.getIiKuLineModel().addUserWrong(
                                currentAppId,
                                currentAppType,
                                userIDByAppId,
                                if (tabType == "2" && chapter_id != null) chapter_id!! else "",
                                if (tabType == "2" && chapter_parent_id != null) chapter_parent_id!! else "",
                                tab_key,
                                wrongs_string)
                                .subscribeOn(Schedulers.io())
                    } else {
                        // sheet and man_machine groups build no requests, so their cached rows are
                        // neither uploaded nor deleted by this method.
                        answerObservable = null
                        wrongObservable = null
                    }
                    // Check-in counts are recorded before the upload starts, so they are written
                    // even if the upload later fails.
                    if (answerObservable != null && wrongObservable != null) {
                        //记录打卡做题数量
                        over.groupBy {
                            it.study_tab_key
                        }.forEach { keys ->
                            if (!keys.key.isNullOrEmpty() && bigUserId != "0") {
                                val dayList = keys.value
                                if (dayList.isNotEmpty()) {
                                    // A row is right only when both answers match and the user
                                    // answer is non-empty. With 5 rows (3 correct, 1 wrong, 1
                                    // unanswered), right_count is 3 and the second argument is 2.
                                    val right_count = dayList.count {
                                        if (it.right_answer == it.user_answer) {
                                            !it.user_answer.isNullOrEmpty()
                                        } else {
                                            false
                                        }
                                    }
                                    // The list is cast to MutableList so it matches the signature
                                    // of recordQAnswerCount. The app id and app type come from the
                                    // group's first row.
                                    DaKaHelper.recordQAnswerCount(right_count, dayList.size - right_count, dayList as MutableList<OnlineUserAnswerCacheBean>, keys.key
                                            ?: "",bigUserId,dayList.getOrNull(0)?.app_id?:"",dayList.getOrNull(0)?.app_type?:"")
                                }
                            }

                        }
                        // zip waits until both the answer and the wrong-answer requests have
                        // emitted, so the cache is deleted only after both succeed.
                        compositeDisposable.add(Observable.zip<Any, Any, Boolean>(answerObservable, wrongObservable, BiFunction { _, _ ->
                            true
                        }).doOnNext {
                            // Each uploaded row is deleted by app, user, tab and question. The
                            // App_type column is matched against the row's question_ti_type field,
                            // not its app_type field.
                            over.forEach { q ->
                                SqLiteHelper.getTiKuOnlineDaoSession().onlineUserAnswerCacheBeanDao.queryBuilder().where(
                                        OnlineUserAnswerCacheBeanDao.Properties.App_id.eq(q.app_id),
                                        OnlineUserAnswerCacheBeanDao.Properties.App_type.eq(q.question_ti_type),
                                        OnlineUserAnswerCacheBeanDao.Properties.User_id.eq(q.user_id),
                                        OnlineUserAnswerCacheBeanDao.Properties.Tab_key.eq(q.tab_key),
                                        OnlineUserAnswerCacheBeanDao.Properties.Question_id.eq(q.question_id)
                                ).buildDelete().executeDeleteWithoutDetachingEntities()
                                val tabType = q.tab_type
                                // After deletion, the answer is copied into the per-day tables,
                                // which happens only when isBasicTiKuTab accepts the row's
                                // tab_type.
                                changeDayAnswer(tab_key, tabType, q)
                            }
                        }.subscribeOn(Schedulers.io())
                                .subscribe({
                                    // There is no observeOn in this chain, so this callback runs
                                    // on the scheduler thread where the zip emitted.
                                    EventBus.getDefault().post("ADD_USER_ANSWER_SUCCESS")
                                }, {
                                    // On failure the cached rows stay for the next run.
                                }))
                    }
                }

            }
            // Second pass: rows tied to a book, where book_id is neither null nor "0", are grouped
            // per book and tab_key and uploaded with that book_id.
            SqLiteHelper.getTiKuOnlineDaoSession().onlineUserAnswerCacheBeanDao.queryBuilder()
                .where(OnlineUserAnswerCacheBeanDao.Properties.App_id.eq(currentAppId),
                    OnlineUserAnswerCacheBeanDao.Properties.App_type.eq(currentAppType),
                    OnlineUserAnswerCacheBeanDao.Properties.User_id.eq(userIDByAppId),
                    OnlineUserAnswerCacheBeanDao.Properties.Tab_key.notEq("sheet_test_center"),
                    OnlineUserAnswerCacheBeanDao.Properties.Book_id.isNotNull(),
                    OnlineUserAnswerCacheBeanDao.Properties.Book_id.notEq("0")).list()?.let { over ->
                if (over.isNotEmpty()) {
                    // Grouping by the pair of book_id and tab_key means one book's answers in two
                    // tabs produce two separate uploads, each sent with its book_id.
                    over.groupBy {
                        it.book_id to it.tab_key
                    }.forEach { any ->
                        val book_id = any.key.first
                        val over = any.value
                        // The same chapter fallback as in the first pass, but with no locals to
                        // track, because this pass always sends empty chapter ids.
                        if (over.isNotEmpty()) {
                            over.forEach {
                                if ((it.chapter_id == null || it.chapter_id == "0" || it.chapter_id == "") && it.chapter_parent_id.checkNotEmpty()) {
                                    it.chapter_id = it.chapter_parent_id
                                }
                            }
                            // Unlike the first pass, every non-sheet group here uses the general
                            // strategies, whatever the rows' tab_type.
                            val tab_key = any.key.second
                            val answerObservable: Observable<*>?
                            val wrongObservable: Observable<*>?
                            if (tab_key != "sheet" && tab_key != "man_machine") {
                                val wrongs = over.filter {
                                    it.user_answer != it.right_answer
                                }
                                val answers = toJsonWithStrategy(over, GsonStrategyUtils.getUserAnswerExclude())
                                val wrongs_string = toJsonWithStrategy(wrongs, GsonStrategyUtils.getUserWrongExclude())
                                // Same removal threshold as the first pass, checked synchronously.
                                // The request carries book_id so the server can limit removal to
                                // that book.
                                if (wrongRemoveCount != 0) {
                                    val remove_ids = over.filter {
                                        it.user_answer == it.right_answer
                                                && it.right_answer.checkNotEmpty()
                                                && it.removeRightCount + 1 >= wrongRemoveCount
                                    }
                                    if (remove_ids.isNotEmpty()) {
                                        val ids = remove_ids.joinToString(",") {
                                            it.question_id
                                        }
                                        compositeDisposable.add(AllModelSingleton.getIiKuLineModel().removeWrongAnswer(tab_key, ids, currentAppId, currentAppType, book_id)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe({}, {}))
                                    }
                                }
                                // The book id is passed as the last argument to both requests; the
                                // first pass leaves it at the default.
                                answerObservable = AllModelSingleton.getIiKuLineModel().addUserAnswer(currentAppId, currentAppType!!, userIDByAppId, tab_key!!, answers, book_id)
                                        .subscribeOn(Schedulers.io())
                                wrongObservable = AllModelSingleton.getIiKuLineModel().addUserWrong(currentAppId, currentAppType, userIDByAppId, "", "", tab_key, wrongs_string, book_id)
                                        .subscribeOn(Schedulers.io())

                            } else {
                                answerObservable = null
                                wrongObservable = null
                            }
                            // observable stays null for sheet and man_machine groups, because
                            // answerObservable is null there, so those groups are skipped.
                            var observable = answerObservable
                            if (answerObservable != null && wrongObservable != null) {
                                observable = Observable.zip<Any, Any, Boolean>(answerObservable, wrongObservable, BiFunction { t1, t2 ->
                                    true
                                })
                            }

                            // As in the first pass, check-in counts are recorded before the
                            // request runs.
                            if (observable != null) {
                                //记录打卡做题数量
                                over.groupBy {
                                    it.study_tab_key
                                }.forEach { keys ->
                                    if (!keys.key.isNullOrEmpty() && bigUserId != "0") {
                                        val dayList = keys.value
                                        if (dayList.isNotEmpty()) {
                                            val right_count = dayList.count {
                                                if (it.right_answer == it.user_answer) {
                                                    !it.user_answer.isNullOrEmpty()
                                                } else {
                                                    false
                                                }
                                            }
                                            DaKaHelper.recordQAnswerCount(right_count, dayList.size - right_count, dayList as MutableList<OnlineUserAnswerCacheBean>, keys.key?:"",bigUserId,dayList.getOrNull(0)?.app_id?:"",dayList.getOrNull(0)?.app_type?:"")
                                        }
                                    }

                                }
                                // After both requests emit, each row is deleted with the same key
                                // as the first pass and copied into the per-day tables.
                                compositeDisposable.add(observable.doOnNext {
                                    over.forEach { q ->
                                        SqLiteHelper.getTiKuOnlineDaoSession().onlineUserAnswerCacheBeanDao.queryBuilder().where(
                                                OnlineUserAnswerCacheBeanDao.Properties.App_id.eq(q.app_id),
                                                OnlineUserAnswerCacheBeanDao.Properties.App_type.eq(q.question_ti_type),
                                                OnlineUserAnswerCacheBeanDao.Properties.User_id.eq(q.user_id),
                                                OnlineUserAnswerCacheBeanDao.Properties.Tab_key.eq(q.tab_key),
                                                OnlineUserAnswerCacheBeanDao.Properties.Question_id.eq(q.question_id)
                                        ).buildDelete().executeDeleteWithoutDetachingEntities()
                                        val tabType = q.tab_type
                                        changeDayAnswer(tab_key, tabType, q)
                                    }
                                }.subscribeOn(Schedulers.io())
                                        .subscribe({
                                            EventBus.getDefault().post("ADD_USER_ANSWER_SUCCESS")
                                        }, {
                                            // Unlike the first pass, a failure here shows a toast.
                                            // The rows stay cached and are picked up by the next
                                            // call.
                                            ToastUtils.showShort(WebManager.setThrowable(it))
                                        }))
                            }
                        }

                    }
                }

            }
            if (UserUtils.isOnlyLogin()){
                // The random-practice cache is read inside Observable.create, so the query runs on
                // the thread chosen by ioToMainThread instead of the caller's thread.
                compositeDisposable.add(Observable.create<Set<Long>> {
                    val list = SqLiteHelper.getRDAnswerCacheBeanDao().queryBuilder().where(
                                RDUserAnswerCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID())
                            ).list()
                    // Only the distinct do_time values are kept. Each one identifies one cached
                    // random-practice session that is submitted separately below.
                    val dataMap = list.groupBy {
                        it.do_time
                    }.keys
                    it.onNext(dataMap)
                    it.onComplete()
                }.ioToMainThread().subscribe({
                    it.forEach {doTime->
                        val disposable = submitRandomUserAnswer(doTime,"2"){
                            success, randomId, isAll ->
                            if (!success){
                                // When a resubmission fails, every cached random row with that
                                // do_time is deleted, whatever its user, so that session is
                                // dropped and not retried.
                                SqLiteHelper.getRDAnswerCacheBeanDao().queryBuilder().where(
                                    RDUserAnswerCacheBeanDao.Properties.Do_time.eq(doTime)
                                ).buildDelete().executeDeleteWithoutDetachingEntities()
                            }
                        }
                        // submitRandomUserAnswer returns null when it sends nothing, so only real
                        // requests are tracked.
                        if (disposable != null){
                            compositeDisposable.add(disposable)
                        }
                    }

                },{

                }))
            }
        }
        // The random-practice subscriptions are added asynchronously after this return, so a
        // caller that disposes the container later still cancels them.
        return compositeDisposable
    }


    /**
     * Uploads the cached answers of one tab, or of one sheet when tab_type is "100", and reports
     * the outcome to listener with the rows it read. It returns a Disposable only when rows exist;
     * otherwise listener is called immediately and null is returned.
     */
    fun submitUserAnswer(appId: String,
                         appType: String,
                         userId: String?,
                         tab_key: String,
                         tab_type: String?,
                         chapter_id: String?,
                         chapter_parent_id: String?,
                         sheet_id: String?,
                         sheet_type_id: String?,
                         study_tab_key: String?,
                         book_id: String? = null,
                         listener: (Boolean, List<OnlineUserAnswerCacheBean>) -> Unit): Disposable? {
        // Any empty required argument shows a toast, reports failure with an empty list, and stops
        // before any database access. sheet_id is not checked here even though the sheet branch
        // uses it with !!.
        if (StringUtils.isEmpty(appId) || StringUtils.isEmpty(appType) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(tab_key) || StringUtils.isEmpty(tab_type)) {
            ToastUtils.showShort("参数错误")
            listener(false, arrayListOf())
            return null
        } else {
            val bigUserId = UserUtils.getBigUserID()
            // This query filters by tab_key only, with no book_id or sheet_test_center filter, so
            // it collects every cached row of that tab for this user.
            val over = SqLiteHelper.getTiKuOnlineDaoSession().onlineUserAnswerCacheBeanDao.queryBuilder()
                .where(OnlineUserAnswerCacheBeanDao.Properties.App_id.eq(appId),
                    OnlineUserAnswerCacheBeanDao.Properties.App_type.eq(appType),
                    OnlineUserAnswerCacheBeanDao.Properties.User_id.eq(userId),
                    OnlineUserAnswerCacheBeanDao.Properties.Tab_key.eq(tab_key)).list()
            if (over != null && over.isNotEmpty()) {
                // Wrong rows are collected before the chapter fallback runs. The filter compares
                // answers only, so the order does not change the result.
                val wrongs = over.filter {
                    it.user_answer != it.right_answer
                }
                over.forEach {
                    if ((it.chapter_id == null || it.chapter_id == "0" || it.chapter_id == "") && it.chapter_parent_id.checkNotEmpty()) {
                        it.chapter_id = it.chapter_parent_id
                    }
                }
                val answerObservable: Observable<*>
                val wrongObservable: Observable<*>?
                val answers: String
                val wrongs_string: String
                // Tab type "100" selects the sheet endpoints. Sheet type "50" goes to
                // addNormalMKAnswerRecord with fixed trailing arguments "" and "1"; any other
                // sheet type goes to addSheetUserAnswer.
                if (tab_type == "100") {
                    //试卷做题
                    if (sheet_type_id == "50") {
                        answerObservable = AllModelSingleton.getIiKuLineModel().addNormalMKAnswerRecord(
                            userId!!,
                            appId,
                            appType,
                            sheet_id!!,
                            sheet_type_id ?: "",
                            toJsonWithStrategy(over, GsonStrategyUtils.getUserSheetAnswerExclude()),
                            "",
                            "1")
                    } else {
                        answerObservable = AllModelSingleton.getIiKuLineModel().addSheetUserAnswer(appId, appType, userId!!, sheet_id!!, sheet_type_id
                                ?: "", toJsonWithStrategy(over, GsonStrategyUtils.getUserSheetAnswerExclude()))
                    }
                    // The wrong-answer request is built only when at least one row is wrong.
                    // Otherwise only the answer request runs.
                    if (wrongs.isNotEmpty()) {
                        wrongObservable = AllModelSingleton.getIiKuLineModel().addSheetUserWrong(appId, appType, userId, sheet_id, sheet_type_id
                                ?: "", toJsonWithStrategy(wrongs, GsonStrategyUtils.getUserSheetWrongExclude()))
                    } else {
                        wrongObservable = null
                    }
                } else {
                    // Outside sheets, the strategy depends on tab_type alone, using the same
                    // "2"/"3"/other split as submitAllUserAnswer.
                    if (tab_type == "2") {
                        //测考试
                        answers = toJsonWithStrategy(over, GsonStrategyUtils.getTestUserAnswerExclude())
                        wrongs_string = toJsonWithStrategy(wrongs, GsonStrategyUtils.getUserTestCenterWrongExclude())
                    } else if (tab_type == "3") {
                        //每日一练
                        answers = toJsonWithStrategy(over, GsonStrategyUtils.getDailyUserAnswerExclude())
                        wrongs_string = toJsonWithStrategy(wrongs, GsonStrategyUtils.getUserDailyCenterWrongExclude())
                    } else {
                        answers = toJsonWithStrategy(over, GsonStrategyUtils.getUserAnswerExclude())
                        wrongs_string = toJsonWithStrategy(wrongs, GsonStrategyUtils.getUserWrongExclude())
                    }
                    answerObservable = AllModelSingleton.getIiKuLineModel().addUserAnswer(appId, appType, userId, tab_key, answers, book_id)
                    if (wrongs.isNotEmpty()) {
                        // Chapter ids are sent only for tab_type "2". book_id is forwarded as
                        // given and defaults to null.
                        wrongObservable = AllModelSingleton.getIiKuLineModel().addUserWrong(
                            appId,
                            appType,
                            userId,
                            if (tab_type == "2" && chapter_id != null) chapter_id else "",
                            if (tab_type == "2" && chapter_parent_id != null) chapter_parent_id else "",
                            tab_key,
                            wrongs_string,
                            book_id)
                    } else {
                        wrongObservable = null
                    }
                }
                var observable = answerObservable
                // With no wrong rows, the answer request is used on its own. Otherwise both
                // requests are zipped so cleanup waits for both.
                if (wrongObservable != null) {
                    observable = Observable.zip<Any, Any, Boolean>(answerObservable, wrongObservable, BiFunction { t1, t2 ->
                        true
                    })
                }
                // The rows are deleted and copied to the per-day tables in doOnNext, before the
                // success callback, using the tab_type passed in and not each row's own value.
                return observable.doOnNext {
                    over.forEach { q ->
                        SqLiteHelper.getTiKuOnlineDaoSession().onlineUserAnswerCacheBeanDao.queryBuilder().where(
                                OnlineUserAnswerCacheBeanDao.Properties.App_id.eq(q.app_id),
                                OnlineUserAnswerCacheBeanDao.Properties.App_type.eq(q.question_ti_type),
                                OnlineUserAnswerCacheBeanDao.Properties.User_id.eq(q.user_id),
                                OnlineUserAnswerCacheBeanDao.Properties.Tab_key.eq(q.tab_key),
                                OnlineUserAnswerCacheBeanDao.Properties.Question_id.eq(q.question_id)
                        ).buildDelete().executeDeleteWithoutDetachingEntities()
                        changeDayAnswer(tab_key, tab_type, q)
                    }
                }.ioToMainThread().subscribe({
                    //记录打卡做题数量
                    if (!study_tab_key.isNullOrEmpty() && bigUserId != "0") {
                        // Right count here is rows minus compared-wrong rows, so a row whose user
                        // and right answers are both null counts as right. This differs from the
                        // non-empty check in submitAllUserAnswer.
                        DaKaHelper.recordQAnswerCount(over.size - wrongs.size, wrongs.size, over, study_tab_key, bigUserId,appId,appType)
                    }
                    EventBus.getDefault().post("ADD_USER_ANSWER_SUCCESS")
                    // listener gets the same list that was uploaded. Those entities were deleted
                    // from the database in doOnNext.
                    listener(true, over)
                }, {
                    // On failure the rows were not deleted, so a later call uploads them again.
                    listener(false, over)
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
            }
            // Reached only when no rows were found, because the non-empty branch returns above.
            // Success is reported with an empty list and no request is made.
            listener(true, over ?: listOf())
            return null
        }
    }

    /**
     * Uploads the cached real answers of one test-center sheet. It also sends one placeholder
     * answer per distinct point_id, and a separate request removes wrong questions that met the
     * removal threshold. Only the upload's Disposable is returned; the removal stream is not
     * tracked.
     */
    fun commitTCRealAnswer(sheetId: String?,
                           chapterId: String?,
                           userId: String?,
                           appId: String?,
                           appType: String?,
                           tab_key: String?,
                           tab_type: String?,
                           listener: (Boolean, List<TCUserAnswerCacheBean>?) -> Unit): Disposable? {
        // Only appType, userId and sheetId are checked. appId is used later with !!, and null
        // tab_key or tab_type values are passed through.
        if (StringUtils.isEmpty(appType) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(sheetId)) {
            ToastUtils.showShort("参数错误")
            listener(false, null)
            return null
        } else {
            val over = SqLiteHelper.getTCAnswerCacheBeanDao().queryBuilder()
                    .where(TCUserAnswerCacheBeanDao.Properties.Sheet_id.eq(sheetId), TCUserAnswerCacheBeanDao.Properties.App_type.eq(appType), TCUserAnswerCacheBeanDao.Properties.User_id.eq(userId)).list()
            // This removal stream runs every time the parameters are valid, including when no rows
            // are cached. In that case rList is empty and it completes without a request.
            Observable.just(over).flatMap { rList ->
                ObservableSource<List<TCUserAnswerCacheBean>> { observer ->
                    val wrongRemoveCount = TiKuOnLineHelper.wrongRemoveCount
                    if (wrongRemoveCount != 0 && rList.isNotEmpty()) {
                        //移除错题逻辑
                        val remove_ids = rList.filter {
                            // Here correctness comes from the stored is_right flag, not from
                            // comparing answers. With wrongRemoveCount 2, a row with is_right "1"
                            // and removeRightCount 1 qualifies.
                            it.is_right == "1"
                                    && it.removeRightCount + 1 >= wrongRemoveCount
                        }
                        if (remove_ids.isEmpty()) {
                            observer.onComplete()
                        } else {
                            observer.onNext(remove_ids)
                        }
                    } else {
                        observer.onComplete()
                    }
                }
            }.flatMap { list ->
                val ids = list.joinToString(",") {
                    it.question_id
                }
                // Removal is sent with an empty book id. On success the "update_note_list" event
                // is posted on the default EventBus.
                AllModelSingleton.getIiKuLineModel().removeWrongAnswer(tab_key, ids, appId, appType, "")
            }.ioToMainThread()
                    .subscribe({
                        //成功
                        EventBus.getDefault().post("update_note_list")
                    }, {
                        //失败
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
            if (over != null && over.isNotEmpty()) {
                //组装新增用户做题数据的接口的方法
                val exam_ids = HashSet<String>()
                val answers = ArrayList<OnlineUserAnswerCacheBean>()
                // exam_ids ensures one entry per point_id. Rows with point_ids p1, p1, p2 and an
                // empty one produce two beans, for p1 and p2, and the empty one is skipped.
                over.forEach { question ->
                    if (question.point_id.checkNotEmpty() && !exam_ids.contains(question.point_id)) {
                        exam_ids.add(question.point_id)
                        // Each placeholder uses point_id as its question id, a fixed answer "A"
                        // and is_right "0". Only chapter_id, question_id and user_id are copied
                        // from the caller or the row.
                        val answer = OnlineUserAnswerCacheBean()
                        answer.chapter_id = chapterId
                        answer.answer = "A"
                        answer.is_right = "0"
                        answer.question_id = question.point_id
                        answer.user_id = question.user_id
                        answers.add(answer)
                    }
                }
                // The placeholders are sent as a sheet answer with the fixed sheet type "80". The
                // full cached rows go separately to submitTCRealAnswer, and both are zipped below.
                val answerUpload = AllModelSingleton.getIiKuLineModel().addSheetUserAnswer(
                    appId!!,
                    appType!!,
                    userId!!,
                    sheetId!!,
                    "80",
                    toJsonWithStrategy(answers, GsonStrategyUtils.getUserTCAnswerExclude()))
                        .subscribeOn(Schedulers.io())
                val realAnswerUpload = AllModelSingleton.getIiKuLineModel().submitTCRealAnswer(sheetId, userId, toJsonWithStrategy(over, GsonStrategyUtils.getTCRealAnswerExclude()), appId, appType)
                        .subscribeOn(Schedulers.io())
                return Observable.zip<Any, Any, Boolean>(answerUpload, realAnswerUpload, BiFunction { _, _ ->
                    true
                })
                        .doOnNext {
                            // Each uploaded row is deleted by user, sheet, point, question and app
                            // type, then mirrored into the per-day tables through
                            // changeTCDayAnswer.
                            over.forEach { q ->
                                SqLiteHelper.getTCAnswerCacheBeanDao().queryBuilder()
                                        .where(TCUserAnswerCacheBeanDao.Properties.User_id.eq(q.user_id),
                                                TCUserAnswerCacheBeanDao.Properties.Sheet_id.eq(q.sheet_id),
                                                TCUserAnswerCacheBeanDao.Properties.Point_id.eq(q.point_id),
                                                TCUserAnswerCacheBeanDao.Properties.Question_id.eq(q.question_id),
                                                TCUserAnswerCacheBeanDao.Properties.App_type.eq(q.app_type)).buildDelete().executeDeleteWithoutDetachingEntities()
                                //日报表
                                changeTCDayAnswer(appType, tab_key, tab_type, q)
                            }
                        }.ioToMainThread()
                        .subscribe({
                            //成功
                            EventBus.getDefault().post("ADD_TC_USER_ANSWER_SUCCESS")
                            // Success posts "ADD_TC_USER_ANSWER_SUCCESS" and hands back the
                            // uploaded rows. Failure hands back the same rows, which are still
                            // cached.
                            listener(true, over)
                        }, {
                            //失败
                            listener(false, over)
                            ToastUtils.showShort(WebManager.setThrowable(it))
                        })

            }
            // Reached only when no rows are cached. It reports success with a null list and
            // returns null, while the removal stream above keeps running.
            listener(true, null)
            return null
        }
    }

    /**
     * Uploads the cached answers of the sheet_test_center tab as one sheet answer, then deletes
     * them. Unlike the other methods, it does not update the per-day tables.
     */
    fun submitTestCenterUserAnswer(appId: String?,
                                   questionTiType: String?,
                                   userId: String?,
                                   tab_key: String?,
                                   tab_type: String?,
                                   sheet_id: String?,
                                   sheet_type_id: String?,
                                   listener: (Boolean) -> Unit): Disposable? {
        // sheet_id is not part of this check but is used with !! below.
        if (StringUtils.isEmpty(appId) || StringUtils.isEmpty(questionTiType) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(tab_key) || StringUtils.isEmpty(tab_type)) {
            ToastUtils.showShort("参数错误")
            listener(false)
            return null
        } else {
            // Only the sheet_test_center tab is read, which is the tab that submitAllUserAnswer
            // excludes.
            val over = SqLiteHelper.getTiKuOnlineDaoSession().onlineUserAnswerCacheBeanDao.queryBuilder()
                    .where(OnlineUserAnswerCacheBeanDao.Properties.App_id.eq(appId),
                            OnlineUserAnswerCacheBeanDao.Properties.App_type.eq(questionTiType),
                            OnlineUserAnswerCacheBeanDao.Properties.User_id.eq(userId),
                            OnlineUserAnswerCacheBeanDao.Properties.Tab_key.eq("sheet_test_center")).list()
            if (over != null && over.isNotEmpty()) {
                over.forEach {
                    if ((it.chapter_id == null || it.chapter_id == "0" || it.chapter_id == "") && it.chapter_parent_id.checkNotEmpty()) {
                        it.chapter_id = it.chapter_parent_id
                    }
                    // An empty is_right is set to "0" before serialization, so every uploaded row
                    // carries a flag. As with the chapter fix, only the in-memory entities change.
                    if ((it.is_right.isNullOrEmpty())) {
                        it.is_right = "0"
                    }
                }
                // There is no zip here: a single request whose emission triggers the deletion of
                // every uploaded row.
                return AllModelSingleton.getIiKuLineModel().addSheetUserAnswer(appId!!, questionTiType!!, userId!!, sheet_id!!,
                        sheet_type_id ?: "",
                        toJsonWithStrategy(over, GsonStrategyUtils.getUserTCAnswerExclude()))
                        .doOnNext {
                            // The deletion uses the literal tab key, matching the query above, and
                            // again matches App_type against question_ti_type.
                            over.forEach { q ->
                                SqLiteHelper.getTiKuOnlineDaoSession().onlineUserAnswerCacheBeanDao.queryBuilder().where(
                                        OnlineUserAnswerCacheBeanDao.Properties.App_id.eq(q.app_id),
                                        OnlineUserAnswerCacheBeanDao.Properties.App_type.eq(q.question_ti_type),
                                        OnlineUserAnswerCacheBeanDao.Properties.User_id.eq(q.user_id),
                                        OnlineUserAnswerCacheBeanDao.Properties.Tab_key.eq("sheet_test_center"),
                                        OnlineUserAnswerCacheBeanDao.Properties.Question_id.eq(q.question_id)
                                ).buildDelete().executeDeleteWithoutDetachingEntities()
                            }
                        }.ioToMainThread().subscribe({
                            EventBus.getDefault().post("ADD_TC_USER_ANSWER_SUCCESS")
                            listener(true)
                        }, {
                            listener(false)
                            ToastUtils.showShort(WebManager.setThrowable(it))
                        })
            }

            // Reached only when no rows exist: success is reported and null is returned.
            listener(true)
            return null
        }
    }

    /**
     * Submits one cached random-practice session identified by do_time. It returns the request
     * Disposable, or null when the user is not logged in or no rows exist. listener receives
     * success, the server's random id and whether the cached rows had no random id.
     */
    fun submitRandomUserAnswer(do_time:Long, answer_type: String = "1",
                               listener:(Boolean,String,Boolean)->Unit):Disposable?{
        // When not logged in, listener gets failure with an empty id and false, and null is
        // returned.
        if (UserUtils.isOnlyLogin()) {
            val bigUserId = UserUtils.getBigUserID()
            // Rows are read in ascending Id order, so list[0] is the earliest saved row and
            // supplies the session metadata below.
            val list = SqLiteHelper.getRDAnswerCacheBeanDao().queryBuilder()
                .where(
                    RDUserAnswerCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                    RDUserAnswerCacheBeanDao.Properties.Do_time.eq(do_time)
                ).orderAsc(RDUserAnswerCacheBeanDao.Properties.Id)
                .list()
            if (list != null && list.isNotEmpty()) {
                // Every session field is taken from the first row, on the assumption that all rows
                // with this do_time belong to the same session.
                val tab_key = list[0].tab_key
                val book_id = list[0].book_id
                val app_id = list[0].app_id
                val app_type = list[0].app_type
                val random_title = list[0].random_title
                val random_type = list[0].random_type
                val random_id = list[0].random_id
                val sheet_random_type = list[0].sheet_random_type
                val wrongList = ArrayList<RDUserAnswerCacheBean>()
                val rightList = ArrayList<RDUserAnswerCacheBean>()
                val emptyList = ArrayList<RDUserAnswerCacheBean>()
                val answerList = ArrayList<RDUserAnswerCacheBean>()
                // Each row falls into exactly one of right, wrong or empty. answerList holds the
                // answered rows, which is right plus wrong.
                list.forEach {
                    if (it.is_right == "1" && it.answer.checkNotEmpty()) {
                        rightList.add(it)
                    } else if (it.is_right != "1" && it.answer.checkNotEmpty()) {
                        wrongList.add(it)
                    } else {
                        emptyList.add(it)
                    }
                    if (it.answer.checkNotEmpty()) {
                        answerList.add(it)
                    }
                }
                val answerObservable: Observable<*>?
                val recordObservable: Observable<RandomIdBean>
                val wrongObservable: Observable<*>?
                val right_count = rightList.let {
                    if (it.isEmpty()) {
                        "0"
                    } else {
                        it.size.toString()
                    }
                }
                val wrong_count = wrongList.let {
                    if (it.isEmpty()) {
                        "0"
                    } else {
                        it.size.toString()
                    }
                }
                val no_count = emptyList.let {
                    if (it.isNotEmpty()) {
                        it.size.toString()
                    } else {
                        "0"
                    }
                }

                //全部提交记录
                recordObservable = AllModelSingleton.getIiKuLineModel().addRandomRecord(
                        random_id,
                        book_id,
                        tab_key,
                        random_title,
                        answer_type,
                        random_type,
                        right_count,
                        wrong_count,
                        no_count,
                        sheet_random_type,
                        toJsonWithStrategy(list, GsonStrategyUtils.getRandUserAnswerExclude()),
                        app_id,
                        app_type
                ).subscribeOn(Schedulers.io())

                //只提交做过的题目
                if (answerList.isNotEmpty()) {
                    // Only answered rows are sent to addRandomAnswer, and only when at least one
                    // exists.
                    val question_answer = toJsonWithStrategy(answerList, GsonStrategyUtils.getRandUserAnswerExclude())
                    answerObservable = AllModelSingleton.getIiKuLineModel().addRandomAnswer(
                            book_id,
                            tab_key,
                            random_title,
                            answer_type,
                            random_type,
                            question_answer,
                            app_id,
                            app_type
                    ).subscribeOn(Schedulers.io())
                } else {
                    answerObservable = null
                }

                //只提交错题
                if (wrongList.isNotEmpty()) {
                    // Only wrong rows are sent to addRandomWrongAnswer, and only when there is at
                    // least one.
                    val question_answer = toJsonWithStrategy(wrongList, GsonStrategyUtils.getRandUserAnswerExclude())
                    wrongObservable = AllModelSingleton.getIiKuLineModel().addRandomWrongAnswer(
                        book_id,
                        tab_key,
                        random_title,
                        answer_type,
                        random_type,
                        question_answer,
                        app_id,
                        app_type
                    ).subscribeOn(Schedulers.io())
                } else {
                    wrongObservable = null
                }

                // Clearing wrong questions uses rightList, so only answered-correctly rows are
                // candidates. This stream's Disposable is neither returned nor stored, so callers
                // cannot cancel it.
                Observable.just(rightList).flatMap { rList ->
                    ObservableSource<List<RDUserAnswerCacheBean>> { observer ->
                        val wrongRemoveCount = TiKuOnLineHelper.wrongRemoveCount
                        if (wrongRemoveCount != 0 && rList.isNotEmpty()) {
                            //移除错题逻辑
                            val remove_ids = rList.filter {
                                // Rows in rightList are already correct, so only the streak
                                // threshold is checked. With wrongRemoveCount 3, removeRightCount
                                // 2 qualifies.
                                it.removeRightCount + 1 >= wrongRemoveCount
                            }
                            if (remove_ids.isEmpty()) {
                                observer.onComplete()
                            } else {
                                observer.onNext(remove_ids)
                            }
                        } else {
                            observer.onComplete()
                        }
                    }
                }.flatMap {
                    val question_answer = toJsonWithStrategy(it, GsonStrategyUtils.getRandUserAnswerExclude())
                    AllModelSingleton.getIiKuLineModel().clearRandomWrongAnswer(book_id, tab_key, random_title, answer_type, random_type, question_answer, app_id, app_type)
                }.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            //成功
                        }, {
                            //失败

                        })

                // The record request is always sent. It is zipped with whichever of the answer and
                // wrong requests exist, and the zip always passes on the RandomIdBean from the
                // record.
                var observable: Observable<RandomIdBean> = recordObservable
                // Three cases: both extra requests, only answers, or only wrongs. A session with
                // no answered rows keeps recordObservable alone.
                if (answerObservable != null && wrongObservable != null) {
                    observable = Observable.zip(recordObservable, answerObservable, wrongObservable, io.reactivex.functions.Function3<RandomIdBean, Any, Any, RandomIdBean> { t1, t2, t3 ->
                        t1
                    })
                } else if (answerObservable != null) {
                    observable = Observable.zip(recordObservable, answerObservable, BiFunction<RandomIdBean, Any, RandomIdBean> { t1, t2 ->
                        t1
                    })
                } else if (wrongObservable != null) {
                    observable = Observable.zip(recordObservable, wrongObservable, BiFunction<RandomIdBean, Any, RandomIdBean> { t1, t2 ->
                        t1
                    })
                }

                //保存记录
                if (tab_key == "sheet_muster" ){
                    // For the sheet_muster tab, check-in counts go under the sheet tab key stored
                    // in MMKV, and nothing is recorded when that key is empty.
                    val currentSheetTakKey = SpMMKVUtil.currentSheetTakKey
                    if (currentSheetTakKey.isNotEmpty()){
                        //记录打卡做题数量
                        DaKaHelper.recordRandomQAnswerCount(answerList, currentSheetTakKey,bigUserId,app_id,app_type)
                    }
                }else{
                    // Check-in counts are recorded before the upload, so they are written even if
                    // the upload fails.
                    if (tab_key.isNotEmpty()){
                        //记录打卡做题数量
                        DaKaHelper.recordRandomQAnswerCount(answerList, tab_key,bigUserId,app_id,app_type)
                    }
                }

                // After every zipped request emits, the cached session rows are deleted, either by
                // do_time or by random_id.
                val disposable = observable.doOnNext {
                    //删除已提交的随机做题缓存
                    if (random_id.isNullOrEmpty() || random_id == "0") {
                        SqLiteHelper.getRDAnswerCacheBeanDao().queryBuilder().where(
                                RDUserAnswerCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                                RDUserAnswerCacheBeanDao.Properties.Do_time.eq(do_time)
                        ).buildDelete().executeDeleteWithoutDetachingEntities()
                    } else {
                        SqLiteHelper.getRDAnswerCacheBeanDao().queryBuilder().where(
                                RDUserAnswerCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                                RDUserAnswerCacheBeanDao.Properties.Random_id.eq(random_id)
                        ).buildDelete().executeDeleteWithoutDetachingEntities()
                    }
                    //日报表
                    if (answer_type == "1" && tab_key != "sheet_muster") {
                        // Per-day tables are updated only for answer type "1" outside
                        // sheet_muster. Resubmissions from submitAllUserAnswer pass "2" and so
                        // skip this step.
                        changeRDDayAnswer(app_type, tab_key, random_type, list)
                    }
                }.ioToMainThread().subscribe({ it ->
                    EventBus.getDefault().post("ADD_USER_ANSWER_SUCCESS")
                    // The id given back is the server's random_id from the record response. The
                    // flag is true when the cached rows had no random_id, meaning the server
                    // created the session.
                    listener(true, it.random_id,   random_id.isNullOrEmpty())
                }, { e-> listener(false, "",  random_id.isNullOrEmpty()) })

                return  disposable
            }else{
                // No rows for this do_time count as success with an empty id and false, and no
                // request is made.
                listener(true, "", false)
            }
        }else{
            listener(false, "",  false)
        }
        return null
    }

    /**
     *   日报表更新接口
     *   根据 数据来源 和 用户做题记录 更新日报表数据
     */
    fun changeDayAnswer(tabKey: String?, tabType: String?, q: OnlineUserAnswerCacheBean) {
        // Records one answer in the per-day tables, but only for tab types accepted by
        // isBasicTiKuTab; other tabs change nothing. It always writes the answer row. A correct
        // non-empty answer deletes the question's per-day wrong rows, and any mismatch writes a
        // per-day wrong row.
        if (TiKuOnLineHelper.isBasicTiKuTab(tabType)) {
            val currentTime = TimeUtils.getNowMills()
            // day_time is the local calendar day formatted as "yyyy-MM-dd", and ctime is the same
            // moment in milliseconds as a string.
            val currentDayTime = TimeUtils.millis2String(currentTime, "yyyy-MM-dd")
            val answerByDayCacheBean = AnswerByDayCacheBean()
            answerByDayCacheBean.question_id = q.question_id
            answerByDayCacheBean.app_type = q.question_ti_type
            answerByDayCacheBean.tab_key = tabKey
            answerByDayCacheBean.big_user_id = UserUtils.getBigUserID()
            answerByDayCacheBean.user_answer = q.user_answer
            answerByDayCacheBean.ctime = currentTime.toString()
            answerByDayCacheBean.day_time = currentDayTime
            SqLiteHelper.getAnswerByDayCacheBeanDao().insertOrReplaceInTx(answerByDayCacheBean)
            //删除错题表对应的答案
            if (q.user_answer == q.right_answer && !q.user_answer.isNullOrEmpty()) {
                SqLiteHelper.getWrongAnswerByDayCacheBeanDao().queryBuilder().where(
                        WrongAnswerByDayCacheBeanDao.Properties.App_type.eq(q.question_ti_type),
                        WrongAnswerByDayCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                        WrongAnswerByDayCacheBeanDao.Properties.Question_id.eq(q.question_id)
                ).buildDelete().executeDeleteWithoutDetachingEntities()
            }

            // An unanswered row whose right_answer is set counts as a mismatch and is written as
            // wrong. When both answers are null, nothing is deleted and nothing is written.
            if (q.user_answer != q.right_answer) {
                val wrongAnswerByDayCacheBean = WrongAnswerByDayCacheBean()
                wrongAnswerByDayCacheBean.question_id = q.question_id
                wrongAnswerByDayCacheBean.app_type = q.question_ti_type
                wrongAnswerByDayCacheBean.tab_key = tabKey
                wrongAnswerByDayCacheBean.big_user_id = UserUtils.getBigUserID()
                wrongAnswerByDayCacheBean.user_answer = q.user_answer
                wrongAnswerByDayCacheBean.ctime = currentTime.toString()
                wrongAnswerByDayCacheBean.day_time = currentDayTime
                SqLiteHelper.getWrongAnswerByDayCacheBeanDao().insertOrReplaceInTx(wrongAnswerByDayCacheBean)
            }
        }
    }
    /**
     *   日报表更新接口
     *   根据 数据来源 和 用户做题记录 更新日报表数据
     */
    fun changeDayAnswer(tabKey: String?, tabType: String?, userAnswer:String, q: QuestionBean) {
        // Same as the other overload, but the user answer is passed separately and compared with
        // the question's answer field.
        if (TiKuOnLineHelper.isBasicTiKuTab(tabType)) {
            val currentTime = TimeUtils.getNowMills()
            val currentDayTime = TimeUtils.millis2String(currentTime, "yyyy-MM-dd")
            val answerByDayCacheBean = AnswerByDayCacheBean()
            answerByDayCacheBean.question_id = q.question_id
            answerByDayCacheBean.app_type = q.app_type
            answerByDayCacheBean.tab_key = tabKey
            answerByDayCacheBean.big_user_id = UserUtils.getBigUserID()
            answerByDayCacheBean.user_answer = userAnswer
            answerByDayCacheBean.ctime = currentTime.toString()
            answerByDayCacheBean.day_time = currentDayTime
            SqLiteHelper.getAnswerByDayCacheBeanDao().insertOrReplaceInTx(answerByDayCacheBean)
            //删除错题表对应的答案
            if (userAnswer == q.answer && userAnswer.isNotEmpty()) {
                SqLiteHelper.getWrongAnswerByDayCacheBeanDao().queryBuilder().where(
                        WrongAnswerByDayCacheBeanDao.Properties.App_type.eq(q.app_type),
                        WrongAnswerByDayCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                        WrongAnswerByDayCacheBeanDao.Properties.Question_id.eq(q.question_id)
                ).buildDelete().executeDeleteWithoutDetachingEntities()
            }

            if (q.answer != userAnswer) {
                val wrongAnswerByDayCacheBean = WrongAnswerByDayCacheBean()
                wrongAnswerByDayCacheBean.question_id = q.question_id
                wrongAnswerByDayCacheBean.app_type = q.app_type
                wrongAnswerByDayCacheBean.tab_key = tabKey
                wrongAnswerByDayCacheBean.big_user_id = UserUtils.getBigUserID()
                wrongAnswerByDayCacheBean.user_answer = userAnswer
                wrongAnswerByDayCacheBean.ctime = currentTime.toString()
                wrongAnswerByDayCacheBean.day_time = currentDayTime
                SqLiteHelper.getWrongAnswerByDayCacheBeanDao().insertOrReplaceInTx(wrongAnswerByDayCacheBean)
            }
        }
    }
    /**
     * Test-center version: correctness comes from the is_right flag, so each call either deletes
     * the question's per-day wrong rows or writes a new wrong row, never both.
     */
    fun changeTCDayAnswer(appType: String, tabKey: String?, tabType: String?, q: TCUserAnswerCacheBean) {
        if (TiKuOnLineHelper.isBasicTiKuTab(tabType)) {
            val currentTime = TimeUtils.getNowMills()
            val currentDayTime = TimeUtils.millis2String(currentTime, "yyyy-MM-dd")
            val answerByDayCacheBean = AnswerByDayCacheBean()
            answerByDayCacheBean.question_id = q.question_id
            answerByDayCacheBean.app_type = appType
            answerByDayCacheBean.tab_key = tabKey
            answerByDayCacheBean.big_user_id = UserUtils.getBigUserID()
            answerByDayCacheBean.user_answer = q.answer
            answerByDayCacheBean.ctime = currentTime.toString()
            answerByDayCacheBean.day_time = currentDayTime
            SqLiteHelper.getAnswerByDayCacheBeanDao().insertOrReplaceInTx(answerByDayCacheBean)
            //删除错题表对应的答案
            if (q.is_right == "1") {
                SqLiteHelper.getWrongAnswerByDayCacheBeanDao().queryBuilder().where(
                    WrongAnswerByDayCacheBeanDao.Properties.App_type.eq(appType),
                    WrongAnswerByDayCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                    WrongAnswerByDayCacheBeanDao.Properties.Question_id.eq(q.question_id)
                ).buildDelete().executeDeleteWithoutDetachingEntities()
            }

            if (q.is_right != "1") {
                val wrongAnswerByDayCacheBean = WrongAnswerByDayCacheBean()
                wrongAnswerByDayCacheBean.question_id = q.question_id
                wrongAnswerByDayCacheBean.app_type = appType
                wrongAnswerByDayCacheBean.tab_key = tabKey
                wrongAnswerByDayCacheBean.big_user_id = UserUtils.getBigUserID()
                wrongAnswerByDayCacheBean.user_answer = q.answer
                wrongAnswerByDayCacheBean.ctime = currentTime.toString()
                wrongAnswerByDayCacheBean.day_time = currentDayTime
                SqLiteHelper.getWrongAnswerByDayCacheBeanDao().insertOrReplaceInTx(wrongAnswerByDayCacheBean)
            }
        }
    }

    /**
     * Same rule as changeTCDayAnswer, applied to a BookAnswerBean. The app type is passed in and
     * not read from the bean.
     */
    fun changeEADayAnswer(appType: String, tabKey: String?, tabType: String?, q: BookAnswerBean) {
        if (TiKuOnLineHelper.isBasicTiKuTab(tabType)) {
            val currentTime = TimeUtils.getNowMills()
            val currentDayTime = TimeUtils.millis2String(currentTime, "yyyy-MM-dd")
            val answerByDayCacheBean = AnswerByDayCacheBean()
            answerByDayCacheBean.question_id = q.question_id
            answerByDayCacheBean.app_type = appType
            answerByDayCacheBean.tab_key = tabKey
            answerByDayCacheBean.big_user_id = UserUtils.getBigUserID()
            answerByDayCacheBean.user_answer = q.answer
            answerByDayCacheBean.ctime = currentTime.toString()
            answerByDayCacheBean.day_time = currentDayTime
            SqLiteHelper.getAnswerByDayCacheBeanDao().insertOrReplaceInTx(answerByDayCacheBean)
            //删除错题表对应的答案
            if (q.is_right == "1") {
                SqLiteHelper.getWrongAnswerByDayCacheBeanDao().queryBuilder().where(
                    WrongAnswerByDayCacheBeanDao.Properties.App_type.eq(appType),
                    WrongAnswerByDayCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                    WrongAnswerByDayCacheBeanDao.Properties.Question_id.eq(q.question_id)
                ).buildDelete().executeDeleteWithoutDetachingEntities()
            }

            if (q.is_right != "1") {
                val wrongAnswerByDayCacheBean = WrongAnswerByDayCacheBean()
                wrongAnswerByDayCacheBean.question_id = q.question_id
                wrongAnswerByDayCacheBean.app_type = appType
                wrongAnswerByDayCacheBean.tab_key = tabKey
                wrongAnswerByDayCacheBean.big_user_id = UserUtils.getBigUserID()
                wrongAnswerByDayCacheBean.user_answer = q.answer
                wrongAnswerByDayCacheBean.ctime = currentTime.toString()
                wrongAnswerByDayCacheBean.day_time = currentDayTime
                SqLiteHelper.getWrongAnswerByDayCacheBeanDao().insertOrReplaceInTx(wrongAnswerByDayCacheBean)
            }
        }
    }

    /**
     * Copies random-practice rows into the per-day tables. Unlike the other changeXxDayAnswer
     * methods, it has no isBasicTiKuTab gate and handles a whole list.
     */
    fun changeRDDayAnswer(appType: String?, tabKey: String?, randomType: String?, qList: List<RDUserAnswerCacheBean>) {
        // The timestamp is taken once, so every row in qList shares the same ctime and day_time.
        val currentTime = TimeUtils.getNowMills()
        val currentDayTime = TimeUtils.millis2String(currentTime, "yyyy-MM-dd")
        qList.forEach {q->
            if (randomType == "2") {
                if (q.answer.checkNotEmpty()) {
                    val answerByDayCacheBean = AnswerByDayCacheBean()
                    answerByDayCacheBean.question_id = q.question_id
                    answerByDayCacheBean.app_type = appType
                    answerByDayCacheBean.tab_key = tabKey
                    answerByDayCacheBean.big_user_id = UserUtils.getBigUserID()
                    answerByDayCacheBean.user_answer = q.answer
                    answerByDayCacheBean.ctime = currentTime.toString()
                    answerByDayCacheBean.day_time = currentDayTime
                    SqLiteHelper.getAnswerByDayCacheBeanDao().insertOrReplaceInTx(answerByDayCacheBean)
                    //删除错题表对应的答案
                    if (q.is_right == "1") {
                        SqLiteHelper.getWrongAnswerByDayCacheBeanDao().queryBuilder().where(
                                WrongAnswerByDayCacheBeanDao.Properties.App_type.eq(appType),
                                WrongAnswerByDayCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                                WrongAnswerByDayCacheBeanDao.Properties.Question_id.eq(q.question_id)
                        ).buildDelete().executeDeleteWithoutDetachingEntities()
                    }

                    if (q.is_right != "1") {
                        val wrongAnswerByDayCacheBean = WrongAnswerByDayCacheBean()
                        wrongAnswerByDayCacheBean.question_id = q.question_id
                        wrongAnswerByDayCacheBean.app_type = appType
                        wrongAnswerByDayCacheBean.tab_key = tabKey
                        wrongAnswerByDayCacheBean.big_user_id = UserUtils.getBigUserID()
                        wrongAnswerByDayCacheBean.user_answer = q.answer
                        wrongAnswerByDayCacheBean.ctime = currentTime.toString()
                        wrongAnswerByDayCacheBean.day_time = currentDayTime
                        SqLiteHelper.getWrongAnswerByDayCacheBeanDao().insertOrReplaceInTx(wrongAnswerByDayCacheBean)
                    }
                }
            } else {
                // Rows that are unanswered or not flagged as new are skipped here, so nothing at
                // all is written for them.
                if (q.answer.checkNotEmpty() && q.is_new_answer == "1") {
                    val answerByDayCacheBean = AnswerByDayCacheBean()
                    answerByDayCacheBean.question_id = q.question_id
                    answerByDayCacheBean.app_type = appType
                    answerByDayCacheBean.tab_key = tabKey
                    answerByDayCacheBean.big_user_id = UserUtils.getBigUserID()
                    answerByDayCacheBean.user_answer = q.answer
                    answerByDayCacheBean.ctime = currentTime.toString()
                    answerByDayCacheBean.day_time = currentDayTime
                    SqLiteHelper.getAnswerByDayCacheBeanDao().insertOrReplaceInTx(answerByDayCacheBean)
                    //删除错题表对应的答案
                    if (q.is_right == "1") {
                        SqLiteHelper.getWrongAnswerByDayCacheBeanDao().queryBuilder().where(
                                WrongAnswerByDayCacheBeanDao.Properties.App_type.eq(appType),
                                WrongAnswerByDayCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                                WrongAnswerByDayCacheBeanDao.Properties.Question_id.eq(q.question_id)
                        ).buildDelete().executeDeleteWithoutDetachingEntities()
                    }

                    if (q.is_right != "1") {
                        val wrongAnswerByDayCacheBean = WrongAnswerByDayCacheBean()
                        wrongAnswerByDayCacheBean.question_id = q.question_id
                        wrongAnswerByDayCacheBean.app_type = appType
                        wrongAnswerByDayCacheBean.tab_key = tabKey
                        wrongAnswerByDayCacheBean.big_user_id = UserUtils.getBigUserID()
                        wrongAnswerByDayCacheBean.user_answer = q.answer
                        wrongAnswerByDayCacheBean.ctime = currentTime.toString()
                        wrongAnswerByDayCacheBean.day_time = currentDayTime
                        SqLiteHelper.getWrongAnswerByDayCacheBeanDao().insertOrReplaceInTx(wrongAnswerByDayCacheBean)
                    }
                }
            }
        }
    }
}
