/*
 * Drives an English question sheet: it reads the screen's arguments, caches each answer locally as
 * the user works through the sheet, and on exit uploads those cached answers before clearing them.
 * `initData` must run first, because every query and request is keyed by `app_id`, `app_type` and
 * `sheet_id`. `saveUserAnswer` writes one greenDAO cache row per answered question.
 * `addUserAnswer` later reads the same rows, splits them into wrong and right answers and zips up
 * to three network calls; on success it records counts and deletes the cache through
 * `submitAnswerSuccess`. `requestCollect` toggles a question's collect state and broadcasts a
 * string event, while `clearSeeIndex` resets the `seeIndex` lists in place.
 */
package com.lorlezo.module_tiku_online.presenter.english

import android.os.Bundle

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.online.EnQuestionBean
import com.lorlezo.lib_model.bean.tiku.ENUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.toJsonWithStrategy
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.greendao.gen.ENUserAnswerCacheBeanDao
import com.lorlezo.lib_model.help.DaKaHelper
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.GsonStrategyUtils
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.english.EnglishQuestionContract

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class EnglishQuestionPresenter : BasePresenter<EnglishQuestionContract.View>(), EnglishQuestionContract.Presenter {

    var app_id: String = ""
    var app_type: String = ""
    var haveChapter = false
    var sheet_id: String = ""
    /**
     * When false, `addUserAnswer` closes the screen without uploading anything.
     */
    var isAnswer = false
    /**
     * Counts only first-time answers in this presenter's lifetime; changed answers are not
     * counted.
     */
    var answerCount = 0
    var isRestart = false
    var position = 0
    /**
     * A null bundle leaves `position` at 0, the ids at "" and every flag false; `app_id` and
     * `app_type` pass through `detailAppId` and `detailAppType` rather than being taken raw.
     */
    override fun initData(bundle: Bundle?) {
        app_id = detailAppId(bundle?.getString("app_id", ""))
        app_type = detailAppType(bundle?.getString("app_type", ""))
        position = bundle?.getInt("position", 0)?:0
        sheet_id = bundle?.getString("sheet_id")?:""
        isAnswer = bundle?.getBoolean("is_en_answer")?:false
        haveChapter = bundle?.getBoolean("chapter_level")?:false
        isRestart = bundle?.getBoolean("is_en_restart")?:false
    }

    override fun refresh() {

    }

    override fun addUserAnswer(isToRestart: Boolean) {
        if(!isAnswer){
            mView.finishActivity()
        }else{
            mView.showWaitDialog("提交答题记录")
            // The four conditions limit the rows to the current user, app and sheet, the same
            // scope that `submitAnswerSuccess` deletes.
            val users= SqLiteHelper.getENUserAnswerCacheBeanDao().queryBuilder().where(
                    ENUserAnswerCacheBeanDao.Properties.App_id.eq(app_id),
                    ENUserAnswerCacheBeanDao.Properties.App_type.eq(app_type),
                    ENUserAnswerCacheBeanDao.Properties.User_id.eq(UserUtils.getBigUserID()),
                    ENUserAnswerCacheBeanDao.Properties.Sheet_id.eq(sheet_id)
            ).list()
            // Any row whose `is_right` is not exactly "1", including null or empty, counts as
            // wrong; `user2` holds the rows marked "1".
            val user= users.filter { it.is_right != "1" }
            val user2= users.filter { it.is_right == "1" }
            // With no cached rows, nothing is sent and the screen simply closes.
            if(users.isNotEmpty()) {
                // The full list, right and wrong together, is always uploaded; the other two calls
                // are added only when their subset is non-empty.
                val addAnswer = AllModelSingleton.getTiKuEnModel().addEnQuestionAnswer(sheet_id,
                        app_id, app_type,
                        toJsonWithStrategy(users, GsonStrategyUtils.userEnAnswerExclude))
                        .subscribeOn(Schedulers.io())
                var wrongAnswer: Observable<out Any>? = null
                if(user.isNotEmpty()) {
                    wrongAnswer = AllModelSingleton.getTiKuEnModel().addEnQuestionWrongAnswer(sheet_id,
                            app_id, app_type,
                            toJsonWithStrategy(user,
                                    GsonStrategyUtils.userEnAnswerExclude))
                }
                var removeRight: Observable<out Any>? = null
                if(user2.isNotEmpty()) {
                    // For example, right answers on questions 12 and 15 give "12,15".
                    val idList= user2.map { it.question_id }.joinToString(",")
                    removeRight = AllModelSingleton.getTiKuEnModel().clearEnQuestionWrongAnswer(sheet_id, app_id, app_type, idList)
                }

                // With 3 right and 2 wrong rows both optional calls exist, so this branch zips all
                // three. Zip waits for one item from each source and discards the values. An error
                // from any source goes to the failure handler, so nothing is deleted and the rows
                // stay cached for a retry. The other branches differ only in which sources are
                // zipped.
                if (removeRight != null&& wrongAnswer != null) {//三个都有
                    addDispose(Observable.zip(addAnswer, wrongAnswer, removeRight, Function3<Any, Any, Any, Boolean> { _, _, _ ->
                        true
                    })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // The right and wrong sizes and the whole list are recorded under
                                // the current sheet task key before the cache is cleared.
                                DaKaHelper.recordEnQAnswerCount(user2.size, user.size, users,
                                        SpMMKVUtil.getCurrentSheetTakKey(), app_id, app_type)

                                submitAnswerSuccess(users, isToRestart)

                            }, {
                                // On failure the cache is left intact, and `isToRestart` is passed
                                // back so the view can choose its next step.
                                mView.hideDialog()
                                mView.addUserAnswerFailed(isToRestart)
                            }))
                }else if(removeRight != null){//两个
                    addDispose(Observable.zip(addAnswer, removeRight, BiFunction<Any, Any, Boolean>{ _, _ ->
                        true
                    })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                DaKaHelper.recordEnQAnswerCount(user2.size, user.size, users,
                                        SpMMKVUtil.getCurrentSheetTakKey(), app_id, app_type)
                                submitAnswerSuccess(users, isToRestart)

                            }, {
                                mView.hideDialog()
                                mView.addUserAnswerFailed(isToRestart)
                            }))
                } else if (wrongAnswer != null){//两个

                    addDispose(Observable.zip(addAnswer, wrongAnswer, BiFunction<Any, Any, Boolean>{ _, _ ->
                        true
                    })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                DaKaHelper.recordEnQAnswerCount(user2.size, user.size, users,
                                        SpMMKVUtil.getCurrentSheetTakKey(), app_id, app_type)
                                submitAnswerSuccess(users, isToRestart)

                            }, {
                                mView.hideDialog()
                                mView.addUserAnswerFailed(isToRestart)
                            }))
                }else{//一个
                    addDispose(addAnswer
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                DaKaHelper.recordEnQAnswerCount(user2.size, user.size, users,
                                        SpMMKVUtil.getCurrentSheetTakKey(), app_id, app_type)
                                submitAnswerSuccess(users, isToRestart)
                            }, {
                                mView.hideDialog()
                                mView.addUserAnswerFailed(isToRestart)
                            }))
                }
            }else{
                mView.hideDialog()
                mView.finishActivity()
            }
        }
    }

    /**
     * Each pass deletes every row that matches user, app, type and sheet, not only the row of that
     * pass. The first pass therefore empties the sheet's cache, and any later pass finds nothing
     * to delete.
     */
    private fun submitAnswerSuccess(users: MutableList<ENUserAnswerCacheBean>, isToRestart: Boolean) {
        users.forEach {
            SqLiteHelper.getENUserAnswerCacheBeanDao().queryBuilder().where(
                    ENUserAnswerCacheBeanDao.Properties.App_id.eq(app_id),
                    ENUserAnswerCacheBeanDao.Properties.App_type.eq(app_type),
                    ENUserAnswerCacheBeanDao.Properties.User_id.eq(UserUtils.getBigUserID()),
                    ENUserAnswerCacheBeanDao.Properties.Sheet_id.eq(sheet_id)).buildDelete()
                    .executeDeleteWithoutDetachingEntities()
        }
        mView.hideDialog()
        // The dialog is hidden only after the delete, so the view regains control once the cache
        // is empty.
        mView.addUserAnswerSuccess(isToRestart)
    }

    /**
     * The answer is stored as "B" for right and "A" for wrong. When `isChangeAnswer` is true the
     * counters are left alone, so re-answering a question never counts it twice.
     */
    override fun saveUserAnswer(bean: EnQuestionBean, isRight: Boolean, isSee: Boolean, isChangeAnswer: Boolean) {
        bean.user_answer = if (isRight) "B" else "A"
        bean.isAnswer = true
        if(!isChangeAnswer){
            answerCount += 1
            // Tips appear on every 30th new answer, for example when the count moves from 29 to 30
            // or from 59 to 60.
            if (answerCount % 30 == 0) {
                mView.showTips()
            }
            if (isRight) {
                // The counts are strings: the value is turned into a number, incremented and
                // written back, so "4" becomes "5". Both the user's own count and the overall
                // count are raised.
                bean.user_right_count = (checkNullOrEmptyReturn0(bean.user_right_count).toInt() + 1).toString()
                bean.right_count = (checkNullOrEmptyReturn0(bean.right_count).toInt() + 1).toString()
            } else {
                bean.user_wrong_count = (checkNullOrEmptyReturn0(bean.user_wrong_count).toInt() + 1).toString()
                bean.wrong_count = (checkNullOrEmptyReturn0(bean.wrong_count).toInt() + 1).toString()
            }
        }
        val localCache = TransUtils.eNQuestionBeanToEnCacheBean(bean, sheet_id, app_id, app_type)
        // If the conversion yields null, nothing is cached and the view is not moved on.
        if(localCache == null)return
        // `insertOrReplace` overwrites a row with the same key, so a changed answer replaces the
        // earlier cached one.
        SqLiteHelper.getENUserAnswerCacheBeanDao().insertOrReplace(localCache)
        // A seen question advances straight to the next one; otherwise the next button is shown
        // with the right or wrong result.
        if (isSee) {
            mView.checkNext()
        } else {
            mView.showNextBtn(isRight)
        }
    }

    override fun requestCollect(appId: String?, appType: String?, sheetId: String?, userId: String?,
                                questionId: String?, isCollect: Boolean, sheetTypeId: String?) {
        // Only the five ids are required; `sheetTypeId` may be null and is then sent as "".
        if (StringUtils.isEmpty(appId) || StringUtils.isEmpty(appType) ||
                StringUtils.isEmpty(sheetId) || StringUtils.isEmpty(userId) ||
                StringUtils.isEmpty(questionId)) {
            ToastUtils.showShort("参数错误")
            return
        }
        // The flag is "0" when `isCollect` is true and "1" otherwise.
        addDispose(AllModelSingleton.getIiKuLineModel().addSheetQuestionCollect(appId?:"", appType?:"", sheetId?:"",
                userId?:"", questionId?:"", if(isCollect)"0" else "1",sheetTypeId?:"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The view is updated only after the server call succeeds, with the same
                    // `isCollect` value that was requested.
                    mView.refreshCollectState(questionId?:"", isCollect)
                    //标记做过的题需要清除缓存
                    EventBus.getDefault().post("sheet_clear_answer_record")
                }, {
                    // On failure the view's collect state is not changed; only a toast is shown.
                    it.printStackTrace()
                    ToastUtils.showShort("操作失败")
                }))
    }

    /**
     * The beans are changed in place, so callers holding the same list see the cleared `seeIndex`.
     */
    override fun clearSeeIndex(list: MutableList<QuestionBean>) {
        list.forEach {
            it.seeIndex.clear()
        }
    }
}
