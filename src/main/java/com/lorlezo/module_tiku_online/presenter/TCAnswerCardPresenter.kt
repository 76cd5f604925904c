/*
 * Presenter for an answer card that loads a sheet's questions for display and clears the user's
 * recorded answers for them. initData copies the screen parameters from a Bundle into mutable
 * fields, and both request methods read those fields, so calling them before initData sends the
 * empty defaults. getSheetQuestionList fetches the questions through TiKuLineModel and normalises
 * each one. It fills answers the server left empty from the local greenDAO answer cache, then
 * hands the list to the view. clearAnswerRecord collects the answered question ids, calls one or
 * both clear endpoints, blanks the answers in memory and announces the change through EventBus.
 * Each subscription is passed to addDispose.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.greendao.gen.OnlineUserAnswerCacheBeanDao
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.TCAnswerCardContract
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class TCAnswerCardPresenter: BasePresenter<TCAnswerCardContract.View>(), TCAnswerCardContract.Presenter {

    var mainModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    var title = ""
    var child_title = ""
    var chapter_id = ""
    var chapter_parent_id = ""
    var sheet_id = ""
    var wrong_type: String? = null
    var type = 0
    var mSheetTypeId = ""
    var testType = "0"
    var appId = ""
    var appType = ""

    override fun refresh() {
    }

    /**
     * When bundle is null the fields keep their declared defaults, but appId and appType are still
     * produced by detailAppId and detailAppType, which receive null.
     */
    override fun initData(bundle: Bundle?) {
        if (bundle != null) {
            title = bundle.getString("title", "")
            child_title = bundle.getString("child_title", "")
            chapter_id = bundle.getString("chapter_id", "")
            sheet_id = bundle.getString("sheet_id", "")
            wrong_type = bundle.getString("wrong_type", "default")
            type = bundle.getInt("type", 0)
            chapter_parent_id = bundle.getString("chapter_parent_id", "")
            mSheetTypeId = bundle.getString("sheet_type", "")
            testType = bundle.getString("test_type", ArouterParams.TestCenterFrom.STATE_ALL.toString())
        }
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
    }

    override fun getSheetQuestionList() {
        // Both the success and error branches of the subscription below hide this dialog.
        mView.showWaitDialog("")
        val displayError: String
        val displayCollect: String
        // testType picks the two server flags: the need-review state sends collect "1" and error
        // "0", the already-learned state sends error "1" and collect "0", and every other value
        // sends "0" for both.
        when {
            testType == ArouterParams.TestCenterFrom.STATE_NEED_REVIEW.toString() -> {
                displayCollect = "1"
                displayError = "0"
            }
            testType == ArouterParams.TestCenterFrom.STATE_ALREADY_LEARN.toString() -> {
                displayError = "1"
                displayCollect = "0"
            }
            else -> {
                displayError = "0"
                displayCollect = "0"
            }
        }
        // The argument order puts displayCollect before displayError, and the final filter
        // argument is an empty string.
        val disposable = mainModel.getTCQuestionList(sheet_id, appId, appType, displayCollect, displayError, chapter_parent_id, chapter_id, mSheetTypeId, "")
                .flatMap<List<QuestionBean>> { data ->
                    val list = data.list
                    if (list != null && list.isNotEmpty()) {
                        // The converted list, not the raw server list, is what gets normalised and
                        // emitted.
                        val transQuestionList = TransUtils.getTransQuestionList(appType, appId, UserUtils.getUserIDByAppId(appId), "sheet", "100", list)
                        for (questionBean in transQuestionList) {
                            val optionBeans = questionBean.option
                            if (optionBeans != null) {
                                for (optionBean in optionBeans) {
                                    // Every option of every question is given the select state "2"
                                    // before display.
                                    optionBean.setIsSelect("2")
                                }
                            }
                            val list2 = questionBean.question_list
                            if (list2 != null) {
                                for (questionBean2 in list2) {
                                    // Each sub-question gets its parent's question_id as point_id,
                                    // so a sub-question can be traced back to the question
                                    // containing it.
                                    questionBean2.point_id = questionBean.question_id
                                }
                            }
                            // Fall back to the locally cached answer when the server has none
                            if (questionBean.user_answer.isNullOrEmpty()) {
                                // The cache lookup matches on question id, the "sheet_test_center"
                                // tab key, the current user and the app id and type. If several
                                // rows match, only the first is used.
                                val beans = SqLiteHelper.getTiKuOnlineDaoSession()
                                        .getOnlineUserAnswerCacheBeanDao().queryBuilder()
                                        .where(OnlineUserAnswerCacheBeanDao.Properties.Question_id.eq(questionBean.question_id),
                                                OnlineUserAnswerCacheBeanDao.Properties.Tab_key.eq("sheet_test_center"),
                                                OnlineUserAnswerCacheBeanDao.Properties.User_id.eq(UserUtils.getUserIDByAppId(appId)),
                                                OnlineUserAnswerCacheBeanDao.Properties.App_id.eq(appId),
                                                OnlineUserAnswerCacheBeanDao.Properties.App_type.eq(appType)).list()
                                if (beans.size > 0) {
                                    questionBean.user_answer = beans[0].user_answer
                                }
                            }
                        }
                        Observable.just(transQuestionList)
                    }  else {
                        // A null or empty server list still emits an empty list, so the view is
                        // updated instead of keeping stale data.
                        Observable.just(ArrayList())
                    }
                }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    mView.updateDataView(it.toMutableList())
                }, {
                    mView.hideDialog()
                    // Any failure, network or database, ends up here and is shown as the text from
                    // WebManager.setThrowable.
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    /**
     * Asks the server to clear answers and then blanks the local answers. Top-level question ids
     * go to clearSheetQuestionAnswer, and sub-question ids go to clearTCRealAnswer. Both id lists
     * are comma-joined, so ids "11" and "12" are sent as "11,12".
     */
    override fun clearAnswerRecord(chapter_id: String, list: List<QuestionBean>) {

        val questions = ArrayList<String>()
        val realQuestions = ArrayList<String>()
        // fromArray(list) emits the whole list once as a single item. The doOnNext below ignores
        // that item and walks the captured list, filling the two id lists before flatMap reads
        // them.
        val disposable = Observable.fromArray(list)
                .doOnNext{
                    list.forEach{
                        // Questions of type "120" are skipped entirely, including their
                        // sub-questions, so none of their ids reach the server.
                        if (it.type != "120"){
                            if (it.user_answer.checkNotEmpty()) {
                                questions.add(it.question_id)
                            }
                            it.question_list.forEach {
                                if (it.user_answer.checkNotEmpty()) {
                                    realQuestions.add(it.question_id)
                                }
                            }
                        }
                    }
                }.flatMap {
                    // With nothing answered, no request is made. A single true is emitted, so the
                    // answers are still blanked and the event is still posted.
                    if (questions.isEmpty() && realQuestions.isEmpty()) {
                        Observable.create<Boolean> {
                            it.onNext(true)
                            it.onComplete()
                        }
                    } else if (questions.isNotEmpty() && realQuestions.isNotEmpty() ){
                        val clearAnswerObservable1 = mainModel
                                .clearSheetQuestionAnswer(sheet_id, UserUtils.getUserIDByAppId(appId), mSheetTypeId, questions.joinToString(",") { it }, appId, appType)
                                .subscribeOn(Schedulers.io())
                        val clearAnswerObservable2 = mainModel
                                .clearTCRealAnswer(sheet_id,chapter_id, realQuestions.joinToString(",") { it }, UserUtils.getUserIDByAppId(appId), appId, appType).subscribeOn(Schedulers.io())
                        // zip emits once, after both clear requests have emitted, and an error
                        // from either request goes to the error handler.
                        Observable.zip(clearAnswerObservable1, clearAnswerObservable2, BiFunction{_, _ ->
                            true
                        })
                    } else if (questions.isNotEmpty()) {
                        mainModel.clearSheetQuestionAnswer(sheet_id,UserUtils.getUserIDByAppId(appId), mSheetTypeId, questions.joinToString(",") { it }, appId, appType)
                    } else {
                        mainModel.clearTCRealAnswer(sheet_id,chapter_id, realQuestions.joinToString(",") { it }, UserUtils.getUserIDByAppId(appId), appId, appType)
                    }
                }.doOnNext{
                    list.forEach{
                        it.user_answer = ""
                        it.question_list.forEach {
                            it.user_answer = ""
                        }
                    }
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Other screens can react to this string event to refresh after the answers
                    // are cleared.
                    EventBus.getDefault().post("sheet_clear_answer_record")
                    mView.hideDialog()
                }, {
                    mView.hideDialog()
                    // Every failure shows this fixed connection-failure message, whatever the
                    // cause.
                    ToastUtils.showShort("连接失败，请稍后重试")
                })
        addDispose(disposable)
    }

}
