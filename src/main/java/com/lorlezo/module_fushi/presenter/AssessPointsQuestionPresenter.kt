/*
 * Runs a sheet's question screen: it loads the questions together with the first comment page,
 * pages more comments, likes comments, fetches question details and ads, and submits the answers.
 * initData sets the ids and restores answers cached in MMKV. getAccessPointsList copies those
 * answers onto the matching questions before the view gets one mixed list of questions, a commit
 * row, a comment title row and comments. currentPage is shared, through getCommentO, by the first
 * load and by getMoreComment. commit walks that same mixed list, scores it and sends it; on
 * success it posts an event and opens the score screen.
 */
package com.lorlezo.module_fushi.presenter

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.comment.CommentData
import com.lorlezo.lib_model.bean.fushi.AssessPQCommentTitle
import com.lorlezo.lib_model.bean.fushi.AssessPointsQuestionBean
import com.lorlezo.lib_model.bean.fushi.AssessPointsQuestionCommit
import com.lorlezo.lib_model.bean.fushi.AssessPointsQuestionListBean
import com.lorlezo.lib_model.bean.tiku.APQAnswerBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.module_fushi.contract.AssessPointsQuestionContract
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class AssessPointsQuestionPresenter : BasePresenter<AssessPointsQuestionContract.View>(), AssessPointsQuestionContract.Presenter {

    var sheetId: String = ""
    var sheetTypeId: String = ""
    var appId: String = ""
    var appType: String = ""
    private var shareTitle: String = ""
    private var shareUrl: String = ""
    /**
     * Cached answers keyed by question id; stays empty when the cache is missing or cannot be
     * parsed.
     */
    private var answerList: List<APQAnswerBean> = mutableListOf()
    /**
     * The comment page that getCommentO reads each time it builds a request; getMoreComment moves
     * it forward.
     */
    private var currentPage = 1
    override fun initData(bundle: Bundle?) {
        // Missing sheet ids default to "0", not to an empty string.
        sheetId = bundle?.getString("sheet_id") ?: "0"
        sheetTypeId = bundle?.getString("sheet_type") ?: "0"
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        shareTitle = bundle?.getString("title") ?: "模考估分"
        shareUrl = bundle?.getString("url") ?: ""
        var answerListCache: List<APQAnswerBean>? = null
        val mmkv = SpMMKVUtil.getInstance()
        if (!StringUtils.isEmpty("A_P_ANSWER")) {
            try {
                // Any exception while reading or parsing is swallowed, so a corrupt cache leaves
                // answerListCache null and answerList keeps its empty default.
                answerListCache = GsonUtils.fromJson<List<APQAnswerBean>>(mmkv.decodeString("A_P_ANSWER"), GsonUtils.getListType(APQAnswerBean::class.java))
            } catch (e: Exception) {
            }
        }
        if (answerListCache != null) {
            answerList = answerListCache
        }
    }

    override fun refresh() {
        getSheetAD()
    }

    override fun getSheetAD() {
        val addDispose = AllModelSingleton.getIiKuLineModel().getSheetAd(sheetId, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showSheetAD(it)
                }, {
                    // On failure the view still gets an empty list instead of no call at all.
                    mView.showSheetAD(mutableListOf())
                })
        addDispose(addDispose)
    }

    override fun getAccessPointsList() {
        mView.showWaitDialog("")
        // Set inside the zip function and read in onNext; zip combines before it emits, so the
        // count is in place when the view reads it.
        var commentCount = "0"
        // The two requests subscribe on io separately and run at the same time. zip waits for one
        // item from each, and if either fails the error branch only hides the dialog, with no
        // toast.
        val addDispose = Observable.zip(
                AllModelSingleton.getIiKuLineModel().getAssessPointsQuestionList(sheetId, appId, appType).subscribeOn(Schedulers.io()),
                getCommentO().subscribeOn(Schedulers.io()), BiFunction<AssessPointsQuestionListBean, CommentData, MutableList<MultiItemEntity>> { t1, t2 ->
            // restore the locally cached answers onto the matching questions
            answerList.forEach {
                // A null question list is skipped, and every question with the matching id gets
                // the cached result and entered score.
                t1.list?.filter { i ->
                    i.question_id == it.q_id
                }?.forEach { i ->
                    i.is_right_temp = it.q_r
                    i.enter_score = it.q_s
                }
            }
            commentCount = t2.comment_num
            // The view and commit both depend on this order: questions first, then the commit row,
            // the comment title row and the first page of comments.
            mutableListOf<MultiItemEntity>().apply {
                addAll(t1.list ?: mutableListOf())
                add(AssessPointsQuestionCommit())
                add(AssessPQCommentTitle())
                addAll(t2.list ?: mutableListOf())
            }
        }
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.commentCount(commentCount)
                    mView.showAccessPointsList(it)
                    mView.hideDialog()
                }, {
                    mView.hideDialog()
                })
        addDispose(addDispose)
    }


    override fun getGuessRightDetails(questionId: String) {
        mView.showWaitDialog("")
        val addDispose = AllModelSingleton.getIiKuLineModel().getAssessPointsDetails(questionId, sheetId, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    // An empty detail list shows a toast instead of opening the dialog.
                    if (it.isEmpty()) {
                        ToastUtils.showShort("暂无押中详情")
                        return@subscribe
                    }
                    mView.showGuessRightDialog(it)
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(addDispose)
    }

    override fun getMoreComment() {
        // The page is moved forward before getCommentO builds the request, because that is when
        // currentPage is read.
        currentPage++
        val addDispose = getCommentO().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            mView.commentCount(it.comment_num)
            // A full page of 20 is taken to mean more may follow, matching the page size in
            // getCommentO; for example 20 items gives true and 12 gives false.
            mView.showMoreComment(it.list ?: mutableListOf(), (it.list?.size ?: 0) >= 20)
        }, {
            // Undoes the increment so the next call asks for the same page; the view then gets an
            // empty page flagged as having more.
            currentPage--
            mView.showMoreComment(mutableListOf(), true)
        })
        addDispose(addDispose)
    }

    private fun getCommentO(): Observable<CommentData> {
        // The page size is fixed at 20 here, and getMoreComment's more-check relies on it.
        return AllModelSingleton.getCommentModel().getGFCommentList(sheetId, "new", appId, appType, currentPage, 20)
    }

    override fun diggComment(commentID: String?) {
        // A null id is sent as an empty string, and both success and failure are ignored, so the
        // view is never told the result.
        val addDispose = AllModelSingleton.getCommentModel().diggSheetComment(commentID ?: "", sheetTypeId, sheetId, appId, appType)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
        }, {
        })
        addDispose(addDispose)
    }

    override fun commit(list: MutableList<MultiItemEntity>) {
        val sendCache = mutableListOf<APQAnswerBean>()
        var examScore = 0.0
        var totalNum = 0
        var rightNum = 0
        var answerNum = 0
        // Example: one question judged "1" with score "2", one judged "0" and one with entered
        // score "1.5" give totalNum 3, answerNum 3, rightNum 2 and examScore 3.5. An unanswered
        // question only adds to totalNum.
        list.forEach {
            // Only items of type 1 that are AssessPointsQuestionBean count; the commit, title and
            // comment rows are skipped.
            if (it.itemType == 1 && it is AssessPointsQuestionBean) {
                totalNum++
                // judged questions send their result, questions with an entered score send the score
                if (it.enter_score.isNullOrEmpty() && it.is_right_temp().checkNotEmpty()) {
                    // An entered score wins: when enter_score is set, this branch is skipped even
                    // if is_right_temp is set too.
                    answerNum++
                    val qScheduler = APQAnswerBean().apply {
                        q_id = it.question_id ?: ""
                        q_r = it.is_right_temp() ?: ""
                    }
                    sendCache.add(qScheduler)
                    // Only a result of "1" counts as right and adds the question's score, with an
                    // empty score taken as 0.
                    if (it.is_right_temp() == "1") {
                        rightNum++
                        examScore += it.score.checkNullOrEmptyReturn0().toDouble()
                    }
                } else if (!it.enter_score.isNullOrEmpty()) {
                    // A question with an entered score always counts as right, whatever the value.
                    answerNum++
                    rightNum++
                    val qScheduler = APQAnswerBean().apply {
                        q_id = it.question_id ?: ""
                        q_s = it.enter_score ?: "0"
                    }
                    sendCache.add(qScheduler)
                    // An entered score that is not a number adds 0.0 instead of throwing.
                    examScore += it.enter_score.checkNullOrEmptyReturn0().toDoubleOrNull() ?: 0.0
                }
            }
        }
        // The score goes as the Double's text, such as "3.5", and the answers as a JSON array
        // where each entry has q_id plus either q_r or q_s.
        val addDispose = AllModelSingleton.getIiKuLineModel().commitAPQAnswer(sheetId, examScore.toString() , GsonUtils.toJson(sendCache),
                appId, appType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            val ex = examScore
            // The event is posted before the score screen opens, and that screen gets the counts,
            // share title, url and ids.
            EventBus.getDefault().post("COMMIT_A_P_Q_ANSWER")
            ARouter.getInstance().build("/module_fushi/AssessPointsScoreActivity")
                    .withString("sheet_id", sheetId)
                    .withString("exam_score", ex.toString())
                    .withInt("answer_num", answerNum)
                    .withInt("right_num", rightNum)
                    .withInt("total_num", totalNum)
                    .withString("title", shareTitle)
                    .withString("url", shareUrl)
                    .withString("app_id", appId)
                    .withString("app_type", appType)
                    .navigation(mView.getCurrentContext())
        }, {
            // On failure only a toast is shown; commit never showed a wait dialog.
            ToastUtils.showShort(WebManager.setThrowable(it))
        })
        addDispose(addDispose)
    }
}
