/*
 * Loads one question's detail from the online question-bank model in two forms: a regular bank
 * question merged with its entered answers, and a sheet question filled in from locally cached
 * user answers. Each function builds an Rx chain and converts raw items into QuestionBean through
 * TransUtils. Results reach the optional result and error callbacks on the main thread. The
 * subscription's Disposable is returned so the caller can cancel it. An empty question id invokes
 * error immediately and yields null.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.linetiku.QuestionEnterAnswerBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.bean.tiku.MaterialsBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.greendao.gen.OnlineUserAnswerCacheBeanDao
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction

object JumpDetailHelper {

    /**
     * 根据题目id获取在线题库题目解析
     */
    fun getTKQuestionDetail(questionId: String,
                            appId: String,
                            appType: String,
                            tabKey: String,
                            tabType: String,
                            result: ((List<QuestionBean>,List<MaterialsBean>) -> Unit)? = null,
                            error: ((Throwable) -> Unit)? = null): Disposable? {
        if(questionId.isNotEmpty()){
            // The answer request is built first so zipWith can pair it with the question request;
            // both must emit before the merge runs, and an error from either reaches the error
            // callback.
            val answerObservable = AllModelSingleton.getIiKuLineModel().getEnterQuestionAnswers(questionId, "", "","", tabKey, appId, appType)
            return AllModelSingleton.getIiKuLineModel()
                    .getOneQuestion(appId, appType, tabKey, UserUtils.getUserIDByAppId(appId), questionId)
                    .zipWith(answerObservable, BiFunction<TiKuOnlineAnswerCardBean, List<QuestionEnterAnswerBean>, TiKuOnlineAnswerCardBean> { bean, answerBeans ->
                        bean.list?.forEach { innerData ->
                            answerBeans.findLast {
                                it.question_id == innerData.question_id
                            }?.apply {
                                innerData.answer_text = this.answer_text
                                innerData.answer_img = this.answer_file
                            }
                        }
                        bean
                    })
                    .ioToMainThread()
                    .subscribe({
                        // A successful response with a null or empty list is still reported as an
                        // error, so result is called only when the response contained questions.
                        if(it.list.isNullOrEmpty()){
                            error?.invoke(Throwable(WebManager.ERROR, Throwable("没有获取到题目信息")))
                        }else{
                            // Missing materials are passed as an empty list, so callers never
                            // receive null there.
                            result?.invoke(TransUtils.getTransQuestionList(appType, appId, UserUtils.getUserIDByAppId(appId), tabKey, tabType,it.list),it.materials_list ?: listOf())
                        }
                    }, {
                        error?.invoke(it)
                    })
        }else{
            error?.invoke(Throwable(WebManager.ERROR, Throwable("没有获取到题目信息")))
        }
        // Reached only for an empty question id, after error has already been invoked.
        return null
    }

    fun getSheetQuestionDetail(questionId: String,
                               sheetType: String,
                               appId: String,
                               appType: String,
                               result: ((List<QuestionBean>) -> Unit)? = null,
                               error: ((Throwable) -> Unit)? = null):Disposable?{
        if(questionId.isNotEmpty()){
            return AllModelSingleton.getIiKuLineModel().getSheetQuestionById(sheetType,questionId,appId,appType)
                    .flatMap {
                        if(it.list.isNullOrEmpty()){
                            // An empty response is turned into an empty list, so the subscriber
                            // below routes it to the error callback.
                            Observable.just(arrayListOf<QuestionBean>())
                        }else{
                            it.list?.let {list ->
                                //转化题型
                                val questionList= TransUtils.getTransQuestionList(appType, appId, UserUtils.getUserIDByAppId(appId), "sheet", "100", list)
                                // Each converted question is changed in place before it is
                                // emitted: every option gets isSelect set to "2", each child
                                // question records the parent's question_id as point_id, and
                                // missing answers are filled in as described next.
                                questionList.forEach{question->
                                    question.option?.forEach {option->
                                        option.isSelect="2"
                                    }
                                    question.question_list?.forEach {item->
                                        item.point_id=question.question_id
                                    }
                                    //获取用户答题记录
                                    if(question.user_answer.isNullOrEmpty()){
                                        // Only questions the server returned without a user_answer
                                        // consult the local cache, matched on question id, the
                                        // fixed tab key sheet_test_center, the current user for
                                        // this app, app id and app type.
                                        val userAnswerCacheList= SqLiteHelper.getTiKuOnlineDaoSession()
                                                .onlineUserAnswerCacheBeanDao.queryBuilder()
                                                .where(OnlineUserAnswerCacheBeanDao.Properties.Question_id.eq(question.question_id),
                                                        OnlineUserAnswerCacheBeanDao.Properties.Tab_key.eq("sheet_test_center"),
                                                        OnlineUserAnswerCacheBeanDao.Properties.User_id.eq(UserUtils.getUserIDByAppId(appId)),
                                                        OnlineUserAnswerCacheBeanDao.Properties.App_id.eq(appId),
                                                        OnlineUserAnswerCacheBeanDao.Properties.App_type.eq(appType))
                                                .list()
                                        // When several cache rows match, the first one the query
                                        // returns is used; when none match, user_answer stays
                                        // empty.
                                        if(userAnswerCacheList.size > 0) {
                                            question.user_answer = userAnswerCacheList[0].user_answer
                                        }
                                    }
                                }

                                Observable.just(questionList)
                            }
                        }
                    }
                    .ioToMainThread().subscribe({
                        if(it.isNullOrEmpty()){
                            error?.invoke(Throwable(WebManager.ERROR, Throwable("没有获取到题目信息")))
                        }else{
                            result?.invoke(it)
                        }

                    },{
                        error?.invoke(it)
                    })
        }else{
            error?.invoke(Throwable(WebManager.ERROR, Throwable("没有获取到题目信息")))
        }
        return null
    }
}
