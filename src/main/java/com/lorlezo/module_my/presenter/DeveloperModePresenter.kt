/*
 * Developer-mode presenter that fills in or resets answer records for every chapter of the current
 * app and user. makeRecord loads the chapter tree, then walks parents, child chapters and
 * questions one request at a time through three recursive helpers linked by completion callbacks.
 * For each question it stores a generated answer locally and submits it. clearUserAnswer loads the
 * same tree but starts every child chapter's answer-card request at once and passes each card's
 * question ids to reformQuestion. Both entry points set the shared lateinit context fields that
 * every later request reads, and each subscription is registered through addDispose.
 */
package com.lorlezo.module_my.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.SubmitAnswerHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.DeveloperModeContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DeveloperModePresenter : BasePresenter<DeveloperModeContract.View>(), DeveloperModeContract.Presenter {
    /**
     * Model obtained once from the shared singleton; every network call in this presenter goes
     * through it.
     */
    var mainModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    /**
     * The context fields are assigned only in makeRecord and clearUserAnswer. Calling
     * reformQuestion or the recursive helpers before either entry point has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userId: String
    lateinit var appId: String
    lateinit var appType: String
    lateinit var tabKey: String
    lateinit var tabType: String
    override fun refresh() {

    }

    override fun makeRecord() {
        // The tab is fixed to the chapter list with type "4", and those values are reused by every
        // later card and submit request.
        tabKey = "chapter"
        tabType = "4"
        appId = TiKuOnLineHelper.getCurrentAppId() ?: ""
        appType = TiKuOnLineHelper.getCurrentAppType() ?: ""
        userId = UserUtils.getUserID()
        // The fields are assigned before this check, so an early return still leaves them
        // initialized, just with empty values.
        if (appId.checkEmpty() || appType.checkEmpty() || userId.checkEmpty()) {
            return
        }
        mainModel
            .getHomeChapterList(
                userId,
                appId,
                appType,
                tabKey,
                "",
                "", "", "", "", ""
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ chapterParentList ->
                makeChapterParentRecursive(chapterParentList, 0)
            }, {
                // Only the chapter-list request reports errors here; failures further down are
                // handled inside the helpers.
                ToastUtils.showShort("homeList出错")
                mView.showMessage("homeList出错")
            }).addDispose()

    }
    /**
     * Unlike makeRecord, nothing here is chained. Every child chapter's card request, and the
     * reformQuestion call that follows it, runs concurrently. Card request errors are dropped
     * silently.
     */
    override fun clearUserAnswer() {
        tabKey = "chapter"
        tabType = "4"
        appId = TiKuOnLineHelper.getCurrentAppId() ?: ""
        appType = TiKuOnLineHelper.getCurrentAppType() ?: ""
        userId = UserUtils.getUserID()
        if (appId.checkEmpty() || appType.checkEmpty() || userId.checkEmpty()) {
            return
        }
        mainModel
                .getHomeChapterList(
                        userId,
                        appId,
                        appType,
                        tabKey,
                        "",
                        "", "", "", "", ""
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ t ->
                    t.forEach { chapterBean: OnLineChapterBean? ->
                        if (chapterBean?.list != null) {
                            chapterBean.list?.forEach {
                                mainModel.getHomeAnswerCardData(
                                        it.chapter_id ?: "", tabKey, tabType,
                                        appId, appType, userId,
                                        "", "", "", "2", "")
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe({ tiKuOnlineAnswerCardBean: TiKuOnlineAnswerCardBean->
                                            reformQuestion(tiKuOnlineAnswerCardBean.list?: arrayListOf())
                                        }, {
                                        }).addDispose()
                            }

                        }
                    }
                }, {
                    ToastUtils.showShort("homeList出错")
                    mView.showMessage("homeList出错")
                }).addDispose()
    }
    /**
     * Joins the question ids of one answer card with commas and sends them in a single
     * reformQuestion request. Its result and any error are ignored.
     */
    fun reformQuestion(list: List<OnlineQuestionBean>){
        // An empty card sends no request.
        if(list.isEmpty()){
            return
        }
        val questionIds=StringBuffer()
        var index=0
        // Builds the list without a trailing separator. For example, ids q1, q2, q3 become
        // "q1,q2,q3", because only the last index skips the comma.
        while(index<list.size){
            if(index== list.size-1){
                questionIds.append(list[index].question_id)
            }else{
                questionIds.append(list[index].question_id).append(",")
            }
            index++
        }
        mainModel.reformQuestion(userId,appId, appType, "", tabKey, "", questionIds.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                }, {

                }).addDispose()
    }

    /**
     *  自动记录对应的章节答题记录
     */
    internal fun makeChapterParentRecursive(
        list: List<OnLineChapterBean?>,
        index: Int
    ) {
        // Parents are handled strictly one at a time: the next index is requested only from the
        // callback after every child chapter of this parent has finished, so requests never
        // overlap. makeRecord starts this at index 0.
        if (index < list.size) {
            // A null parent entry becomes an empty child list. The helper then calls back at once
            // and the walk moves to the next parent.
            val chapterBean = list[index]
            makeChapterRecursive(
                chapterBean?.list ?: ArrayList(), 0
            ) {

                    makeChapterParentRecursive(list, index + 1)

            }
        } else {
            // Reached only after every parent's callback chain has completed.
            ToastUtils.showShort("处理结束")
            mView.showMessage("处理结束")
        }
    }

    /**
     * 保存答题卡记录到本地并提交
     */
    internal fun makeChapterRecursive(
        list: List<OnLineChapterBean>,
        index: Int,
        lis: (Boolean) -> Unit
    ) {
        // Child chapters are processed in order. The next index starts only after all questions of
        // this chapter have been handled by addAnswerRecursive.
        if (index < list.size) {
            val bean = list[index]
            mainModel
                .getHomeAnswerCardData(
                    bean.chapter_id ?: "", tabKey, tabType,
                    appId, appType, userId,
                    "", "", "", "2", "",
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ t: TiKuOnlineAnswerCardBean ->
                    val answerBeanList = t.list ?: ArrayList()
                    addAnswerRecursive(
                        bean, answerBeanList, 0
                    ) {
                            makeChapterRecursive(list, index + 1, lis)
                    }
                }, {
                    // This branch shows the chapter title and does not call lis.
                    ToastUtils.showShort("获取答题卡出错 ${bean.title}")
                    mView.showMessage("获取答题卡出错 ${bean.title}")
                }).addDispose()
        } else {
            // Signals completion to makeChapterParentRecursive. The flag passed is always true.
            lis(true)
        }
    }
    /**
     * 保存答题卡记录到本地并提交
     */
    internal fun addAnswerRecursive(
        chapterBean: OnLineChapterBean,
        list: List<OnlineQuestionBean>,
        index: Int,
        lis: (Boolean) -> Unit
    ) {
        // Questions are handled one per step. A converted question is only submitted after the
        // previous submission's callback returns.
        if (index < list.size) {
            val onlineQuestionBean = list[index]
            val questionBean = TransUtils.onlineQuestionBeanToQuestionBean(
                    appType,
                    appId,
                    userId,
                tabKey ,tabType,
                onlineQuestionBean
            )
            val option = questionBean?.option
            // Questions that fail conversion or have no options are skipped without any network
            // call. The recursion continues synchronously.
            if (questionBean == null || option.isNullOrEmpty()) {
                addAnswerRecursive(chapterBean, list,index + 1, lis)
                return
            }
            // The answer is "A" or the correct answer, each with even odds from (0..1).random().
            // For correct answer "B": a roll of 0 stores user_answer "A" with is_right "0", and a
            // roll of 1 stores "B" with is_right "1". When the correct answer is "A", both rolls
            // give is_right "1".
            var answer: String? = "A"
            val random = (0..1).random()
            if (random == 1) {
                answer = questionBean.answer
            }
            questionBean.user_answer = answer
            questionBean.is_right = (if (questionBean.answer == answer) 1 else 0).toString()
            val onlineUserAnswerCacheBean = TransUtils.questionBeanToOnlineCacheBean( questionBean)
            if (onlineUserAnswerCacheBean != null) {
                // insertOrReplace overwrites any cached row with the same key, so running this
                // again replaces earlier generated answers.
                SqLiteHelper.getTiKuOnlineDaoSession()
                    .onlineUserAnswerCacheBeanDao.insertOrReplace(onlineUserAnswerCacheBean)
            }
            addUserAnswer(
                chapterBean.title, appId,appType, userId, tabKey,
                tabType, chapterBean.chapter_id, chapterBean.parent_id,
                "", ArrayList()
            ) {
                // The next question runs whether the submit succeeded or not, because the success
                // flag is ignored here.
                addAnswerRecursive(chapterBean, list, index + 1, lis)
            }
        } else {
            lis(true)
        }
    }

    /**
     * 提交答题记录
     */
    private fun addUserAnswer(
        chapterTitle: String?, appId: String?,
        questionTiType: String?, userId: String?, tabKey: String?,
        tabType: String?, chapter_id: String?, chapter_parent_id: String?,
        sheet_type_id: String?, removeQuestionIds: MutableList<String>, listener: (Boolean) -> Unit
    ) {
        // Shows progress once per question, so a chapter with many questions repeats the same
        // title many times.
        mView.showMessage("提交答题记录 $chapterTitle ")
        // The questionTiType parameter is forwarded as appType. The sheet and study-tab ids are
        // always empty, and removeQuestionIds is not passed on.
        SubmitAnswerHelper.submitUserAnswer(
            appId = appId ?: "",
            appType = questionTiType ?: "",
            userId = userId,
            tab_key = tabKey ?: "",
            tab_type = tabType,
            chapter_id = chapter_id,
            chapter_parent_id = chapter_parent_id,
            sheet_id = "",
            sheet_type_id = sheet_type_id,
            study_tab_key = ""
        ) { success: Boolean, _: List<OnlineUserAnswerCacheBean> ->
            listener(success)
        }
    }
}
