/*
 * Loads the paged list of comment messages a user has received and turns each tap on a message
 * into an action: reply, like, open its detail, or post a new reply. Each action branches on the
 * message's t_type string, and sometimes on tab_key and sheet_type, to choose a model call and an
 * ARouter route. The only state held here is the page counter and the app id and type set by
 * initData, which should run before refreshData. Every request runs through ioToMainThread and is
 * registered with addDispose. Results change the message bean in place, after which the view's
 * refreshAdapter is called.
 */
package com.lorlezo.lib_model.presenter

import java.io.File
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.PraiseOrCommentMsgBean
import com.lorlezo.lib_model.contract.MyReceiveCommentContract
import com.lorlezo.lib_model.extensions.checkLessThan0Return0
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.compressImg
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.help.JumpDetailHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.Observable
import io.reactivex.ObservableSource
import top.zibin.luban.Luban
import java.io.Serializable

class MyReceiveCommentPresenter : BasePresenter<MyReceiveCommentContract.View>(), MyReceiveCommentContract.Presenter {

    /**
     * 1-based page of the received-comment list. refreshData resets it to 1 and loadMoreData
     * advances it.
     */
    private var currentPageNum = 1
    /**
     * Used only by the list request. Per-message actions take app id and type from the message
     * itself.
     */
    private var appId = ""
    private var appType = ""

    /**
     * Stores the app id and type that getMessageList sends. Until this runs, list requests carry
     * the initial empty strings. A null bundle passes null into detailAppId and detailAppType.
     */
    override fun initData(bundle: Bundle?) {
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
    }

    override fun refresh() {

    }

    override fun loadMoreData() {
        // The page is advanced before the request, so after refreshData (page 1) the first call
        // asks for page 2. A failed load does not step it back.
        currentPageNum++
        getMessageList(false)
    }

    override fun refreshData() {
        currentPageNum = 1
        getMessageList(true)
    }

    /**
     * A refresh replaces the view's data, while a load-more appends it. An empty page also calls
     * noMoreData. A failed request shows an empty list through the same refresh or append path and
     * then always calls noMoreData, so paging stops after an error.
     */
    private fun getMessageList(isRefresh: Boolean) {
        addDispose(AllModelSingleton
                .getTKUserModel()
                .getReceiveCommentMsg(currentPageNum, appId, appType)
                .ioToMainThread().subscribe({
                    if (isRefresh) {
                        mView.showMessageData(it)
                    } else {
                        mView.showMoreData(it)
                    }
                    if (it.isEmpty()) {
                        mView.noMoreData()
                    }
                },{
                    if (isRefresh) {
                        mView.showMessageData(arrayListOf())
                    } else {
                        mView.showMoreData(arrayListOf())
                    }
                    mView.noMoreData()
                }))
    }

    /**
     * Picks the reply path from t_type. Types "21" and "25" open the comment-reply screen. "22"
     * and "23" open the forum item. "24" first fetches error info. "26" first fetches exam data.
     * Any other t_type does nothing.
     */
    override fun goToReply(item: PraiseOrCommentMsgBean){
        when (item.t_type) {
            "21", "25" -> {
                // tab_key falls back to "chapter", and that value also gives the tab type through
                // changeTabKeyToType.
                val type = item.tab_key.emptyWithDefault("chapter")
                gotoReply(item, type, TiKuOnLineHelper.changeTabKeyToType(type))
            }
            "22", "23" -> {
                ARouter.getInstance().build("/module_forum/ForumItemDetailsActivity")
                    .withString("circle_id", item.question_id)
                    .navigation(mView.getCurrentContext())
            }
            "24" -> {
                // The fetched error info goes to the reply screen as JSON, so navigation only
                // happens after this request succeeds. A failure only shows a toast.
                addDispose(AllModelSingleton.getJCModel()
                        .getErrorInfo(item.t_id?:"", item.app_id.detailAppId(), item.app_type.detailAppType())
                        .ioToMainThread()
                        .subscribe({
                            ARouter.getInstance().build("/module_tiku/ECReplyActivity")
                                .withString("ERROR_C_STR", GsonUtils.toJson(it))
                                .withString("sheet_id", item.sheet_id?:"")
                                .withString("tab_key", item.tab_key.emptyWithDefault("chapter"))
                                .withString("app_id", item.app_id.detailAppId())
                                .withString("app_type", item.app_type.detailAppType())
                                .navigation(mView.getCurrentContext())
                        }, {
                            ToastUtils.showShort(WebManager.setThrowable(it))
                        }))
            }
            "26" -> {
                addDispose(AllModelSingleton.getIiKuLineModel().getTKSearchExams(
                        item.app_id.detailAppId(),item.app_type.detailAppType())
                    .ioToMainThread()
                    .subscribe({
                        SpMMKVUtil.getInstance().encode("TK_EXAM_PROCESS",GsonUtils.toJson(it))
                        ARouter.getInstance().build("/online/ExaminationProcessActivity")
                            .withString("app_id",item.app_id.detailAppId())
                            .withString("app_type",item.app_type.detailAppType())
                            .navigation(mView.getCurrentContext())
                    }, {
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    }))
            }
        }
    }

    /**
     * questionType is chosen in this order. t_type "25" wins first. Next, raw tab_key "sheet" with
     * sheet_type "110" gives "small_copy". Anything else gives "question". For example, t_type
     * "21", tab_key "sheet", sheet_type "110" gives "small_copy", and the same item with t_type
     * "25" gives the textbook value. This check reads the item's own tab_key, not the defaulted
     * tabKey argument.
     */
    private fun gotoReply(it: PraiseOrCommentMsgBean, tabKey: String, type: String) {
        val questionType = if (it.t_type == "25") {
            "textbook_for_customs_clearance"
        } else if (it.tab_key == "sheet" && it.sheet_type == "110") {
            "small_copy"
        } else {
            "question"
        }
        ARouterUtils.goToCommentReplyActivity(
                it.comment_id?:"",
                tabKey,
                type,
                questionType,
                it.to_big_user_id?:"",
                it.sheet_id?:"",
                it.sheet_type?:"",
                it.question_id?:"",
                it.app_type.detailAppType(),
                it.app_id.detailAppId(),
                chapterId = it.chapter_id,
                context = mView.getCurrentContext())
    }

    /**
     * Chooses a like request by t_type. For "21" and "25", the defaulted tab_key and sheet_type
     * select one of four model calls. An unknown t_type yields null, and nothing is sent.
     */
    override fun diggComment(item: PraiseOrCommentMsgBean) {
        val observable: Observable<*>? = when (item.t_type) {
            "21", "25" -> {
                val type = item.tab_key.emptyWithDefault("chapter")
                // The "25" check runs before the sheet checks, so a "25" item always uses the
                // lecture call, whatever its tab_key.
                if (item.t_type == "25") {
                    AllModelSingleton.getCommentModel().diggLectureComment(item.comment_id.orEmpty(),item.app_id.detailAppId(), item.app_type.detailAppType())
                } else if (type == "sheet" && item.sheet_type == "110") {
                    AllModelSingleton.getTiKuSCModel().diggSmallCopyIdeas(item.comment_id?:"",
                            UserUtils.getUserIDByAppId(item.app_id.detailAppId()),
                            item.app_id.detailAppId(), item.app_type.detailAppType())
                } else if (type == "sheet") {
                    AllModelSingleton.getCommentModel().diggSheetCommentByQuestion(item.comment_id?:"", item.sheet_type?:"", item.sheet_id?:"", item.app_id.detailAppId(),item.app_type.detailAppType())
                } else {
                    AllModelSingleton.getCommentModel().diggComment(
                            UserUtils.getUserIDByAppId(item.app_id.detailAppId()),
                            item.app_id.detailAppId(), item.app_type.detailAppType(), item.comment_id.orEmpty(), type)
                }
            }
            "22", "23" -> {
                AllModelSingleton.getCommentModel().diggForumComment(item.question_id?:"", item.comment_id, item.app_id.detailAppId(), item.app_type.detailAppType())
            }
            "24" -> {
                AllModelSingleton.getJCModel().correctionDigg(item.t_id?:"", item.app_id.detailAppId(), item.app_type.detailAppType())
            }

            "26" ->{
                AllModelSingleton.getCommentModel().diggExamProcessComment(item.t_id?:"", item.app_id.detailAppId(), item.app_type.detailAppType())
            }

            else -> null
        }
        if(observable != null) {
            // The bean is only changed after the server call succeeds. A failure leaves is_digg
            // and digg_count unchanged and shows a toast.
            addDispose(observable.ioToMainThread().subscribe({
                // This flips the like state locally. For example, is_digg "1" with digg_count "5"
                // becomes "0" and "4". With is_digg "0" and count "5", it becomes "1" and "6". Any
                // is_digg other than "1" counts as not liked. The count goes through
                // checkNullOrEmptyReturn0 before toInt.
                if (item.is_digg == "1") {
                    item.digg_count = "${item.digg_count.checkNullOrEmptyReturn0().toInt() - 1}"
                    item.is_digg = "0"
                } else {
                    item.digg_count = "${item.digg_count.checkNullOrEmptyReturn0().toInt() + 1}"
                    item.is_digg = "1"
                }
                // The list is redrawn from the changed bean, so this call must follow both field
                // updates.
                mView.refreshAdapter()
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            }))
        }
    }

    /**
     * Routing order: t_type "21" or "24" splits on whether tab_key is "sheet". Off a sheet it
     * opens the question detail. On a sheet, sheet_type "70" goes to the lecture, "100" to the En
     * question, "110" to the cheat-sheet screen, and others to the sheet question detail. Then
     * "25" goes to the lecture, "22" and "23" to the forum item, and "26" to the exam process.
     * Other t_type values do nothing.
     */
    override fun jumpDetail(bean: PraiseOrCommentMsgBean) {
        if ((bean.t_type == "21" || bean.t_type == "24") && bean.tab_key != "sheet") {
            goToQuestionDetail(bean)
        } else if ((bean.t_type == "21" || bean.t_type == "24") && bean.tab_key == "sheet") {
            when(bean.sheet_type) {
                "70" -> {
                    goToLectureQuestion(bean)
                }
                "100" -> {
                    getEnQuestion(bean)
                }
                "110" -> {
                    // The sheet's info is fetched first because its title, image, share url and
                    // real tab key and type come from the response, while ids and chapter fields
                    // come from the message.
                    addDispose(AllModelSingleton.getIiKuLineModel().getSheetListInfo(bean.sheet_id?:"", bean.sheet_type?:"",
                        bean.app_id.detailAppId(), bean.app_type.detailAppType())
                        .ioToMainThread().subscribe({
                            // The shared cheat-sheet chapter list is set to empty before the
                            // screen opens.
                            QuestionConstants.setCSChapter(arrayListOf())
                            ARouter.getInstance().build("/online/CheatSheetQuestionActivity")
                                .withString("sheet_id", bean.sheet_id)
                                .withString("sheet_type", bean.sheet_type)
                                .withString("title", bean.chapter_title)
                                .withString("chapter_id", bean.chapter_id)
                                .withString("chapter_parent_id", bean.chapter_parent_id)
                                .withString("app_id", bean.app_id.detailAppId())
                                .withString("app_type", bean.app_type.detailAppType())
                                .withString("sheet_name", it.sheet_title)
                                .withString("sheet_img", it.img_url)
                                .withString("share_url", it.share_smallcopy_url)
                                .withString("real_tab_key", it.tab_key)
                                .withString("real_tab_type", it.tab_type)
                                .withString("question_id",bean.question_id)
                                .navigation(mView.getCurrentContext())
                        }, {
                            // Any failure here shows the same fixed message and ignores the
                            // throwable's details.
                            ToastUtils.showShort("没有获取到题目信息")
                        }))
                }
                else -> {
                    goToSheetQuestionDetail(bean)
                }
            }

        }  else if (bean.t_type == "25") {
            goToLectureQuestion(bean)
        } else if (bean.t_type == "22" || bean.t_type == "23") {
            ARouter.getInstance().build("/module_forum/ForumItemDetailsActivity")
                .withString("circle_id", bean.question_id)
                .navigation(mView.getCurrentContext())
        } else if (bean.t_type == "26") {
            addDispose(AllModelSingleton.getIiKuLineModel().getTKSearchExams(
                    bean.app_id.detailAppId(),bean.app_type.detailAppType())
                .ioToMainThread()
                .subscribe({
                    SpMMKVUtil.getInstance().encode("TK_EXAM_PROCESS",GsonUtils.toJson(it))
                    ARouter.getInstance().build("/online/ExaminationProcessActivity")
                        .withString("app_id",bean.app_id.detailAppId())
                        .withString("app_type",bean.app_type.detailAppType())
                        .navigation(mView.getCurrentContext())
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
        }
    }

    override fun addForumComment(bean: PraiseOrCommentMsgBean, content: String, imgPath: String) {
        // The wait dialog is hidden only in the final success or error handler, so every step of
        // this chain must end in one of them.
        mView.showWaitDialog("")
        // Image step. An empty path yields no files. A path starting with "http" is not compressed
        // or uploaded. Any other path is compressed with Luban and then uploaded.
        addDispose(Observable.just(imgPath).map {
            if (it.isEmpty()) {
                arrayListOf<File>()
            } else {
                if (it.startsWith("http")) {
                    arrayListOf<File>()
                } else {
                    // compressImg's result decides the next step. A non-empty list of files is
                    // uploaded, and an empty one falls through to the raw path.
                    Luban.with(BaseApplication.context()).compressImg(it)
                }
            }
        }.flatMap {
            if (it.isEmpty()) {
                // nothing to upload: pass the original path on
                ObservableSource<List<String>> { observer ->
                    if (imgPath.checkNotEmpty()) {
                        observer.onNext(mutableListOf(imgPath))
                    } else {
                        observer.onNext(arrayListOf<String>())
                    }
                }
            } else {
                // The upload is expected to return image urls, and only the first url is attached
                // to the comment below.
                AllModelSingleton.getTiKuLineUploadModel().addNewForumImg(TiKuOnLineHelper.fileToMultipartBody(it))
            }
        }.flatMap {
            // The third step posts the forum comment with the first image url, or "" when the list
            // is empty. A path starting with "http" reaches this step unchanged as that url.
            AllModelSingleton.getForumModel().addForumComment(bean.question_id
                , bean.comment_id, content, if (it.isNotEmpty()) {
                    it[0]
                } else {
                    ""
                }, bean.app_id.detailAppId(), bean.app_type.detailAppType())
        }.ioToMainThread().subscribe({
            // After a successful post, the reply count goes up by one locally. For example, "3"
            // becomes "4", with the old value passed through checkNullOrEmptyReturn0 first.
            bean.reply_num = "${bean.reply_num.checkNullOrEmptyReturn0().toInt() + 1}"
            mView.refreshAdapter()
            mView.hideDialog()
        }, {
            ToastUtils.showShort(WebManager.setThrowable(it))
            mView.hideDialog()
        }))
    }

    /**
     * Follows the same three steps as addForumComment. The differences are that compressed files
     * go through the comment multipart helper to the error-image upload, and the post goes to the
     * JC model.
     */
    override fun addErrorComment(bean: PraiseOrCommentMsgBean, content: String, imgPath: String) {
        mView.showWaitDialog("")
        addDispose(Observable.just(imgPath).map {
            if (it.isEmpty()) {
                arrayListOf<File>()
            } else {
                if (it.startsWith("http")) {
                    arrayListOf<File>()
                } else {
                    Luban.with(BaseApplication.context()).compressImg(it)
                }
            }
        }.flatMap {
            if (it.isEmpty()) {
                // nothing to upload: pass the original path on
                ObservableSource<List<String>> { observer ->
                    if (imgPath.checkNotEmpty()) {
                        observer.onNext(mutableListOf(imgPath))
                    } else {
                        observer.onNext(arrayListOf<String>())
                    }
                }
            } else {
                AllModelSingleton.getTiKuLineUploadModel().addErrorCImg(TiKuOnLineHelper.filesToMultipartBodyForComment(it))
            }
        }.flatMap {
            // sheet_id, tab_key and feedback_type are passed as they stand. question_id and t_id
            // fall back to "".
            AllModelSingleton.getJCModel().addErrorComment(bean.sheet_id,
                bean.question_id?:"",bean.t_id?:"",bean.tab_key,bean.feedback_type,content,if (it.isNotEmpty()) {
                it[0]
            } else {
                ""
            }, bean.app_id.detailAppId(), bean.app_type.detailAppType())
        }.ioToMainThread().subscribe({
            // Unlike the forum path, the old count goes through checkLessThan0Return0 before
            // adding one.
            bean.reply_num = "${bean.reply_num.checkLessThan0Return0().toInt() + 1}"
            mView.refreshAdapter()
            mView.hideDialog()
        }, {
            ToastUtils.showShort(WebManager.setThrowable(it))
            mView.hideDialog()
        }))
    }

    /**
     * Same image steps as the forum path, using the same upload call. A success shows a toast and
     * refreshes the view, but reply_num is not changed.
     */
    override fun addExamProgressComment(bean: PraiseOrCommentMsgBean, content: String, imgPath: String) {
        mView.showWaitDialog("")
        addDispose(Observable.just(imgPath)
            .map {
                if (it.isEmpty()) {
                    arrayListOf<File>()
                } else {
                    if (it.startsWith("http")) {
                        arrayListOf<File>()
                    } else {
                        Luban.with(BaseApplication.context()).compressImg(it)
                    }
                }
            }.flatMap {
                if (it.isEmpty()) {
                    // nothing to upload: pass the original path on
                    ObservableSource<List<String>> { observer ->
                        if (imgPath.checkNotEmpty()) {
                            observer.onNext(mutableListOf(imgPath))
                        } else {
                            observer.onNext(arrayListOf<String>())
                        }
                    }
                } else {
                    AllModelSingleton.getTiKuLineUploadModel().addNewForumImg(TiKuOnLineHelper.fileToMultipartBody(it))
                }
            }
            .flatMap {
                // Only the first uploaded or passed-through url is sent, or "" when there is none.
                AllModelSingleton.getCommentModel()
                    .addExamProcessComment(bean.question_id, bean.comment_id, content, if (it.isNotEmpty()) {it[0]} else {""}, bean.app_id.detailAppId(), bean.app_type.detailAppType())
            }
            .ioToMainThread()
            .subscribe({
                ToastUtils.showShort("发布成功")
                mView.refreshAdapter()
                mView.hideDialog()
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
                mView.hideDialog()
            }))
    }


    /**
     * Does nothing, not even showing the dialog, when question_id is null or empty.
     */
    private fun goToQuestionDetail(bean: PraiseOrCommentMsgBean) {
        if(!bean.question_id.isNullOrEmpty()){
            mView.showWaitDialog("")
            // tab_key defaults to "chapter", and its tab type is derived from that default,
            // matching what goToReply does.
            val type = bean.tab_key.emptyWithDefault("chapter")
            val mSimTyp = TiKuOnLineHelper.changeTabKeyToType(type)
            JumpDetailHelper.getTKQuestionDetail(bean.question_id?:"",bean.app_id.detailAppId(), bean.app_type.detailAppType(),type,mSimTyp,
                    { questions, materials ->
                    QuestionConstants.setQuestionList(questions)
                    // Questions and materials are stored in QuestionConstants before navigation.
                    // The route itself only carries position 0 and the first question's chapter
                    // title and id, which are null when the list is empty.
                    QuestionConstants.setMaterial(materials)
                    ARouterUtils.getDetailRoute(
                            questions.getOrNull(0)?.chapter_title,
                            app_id = bean.app_id.detailAppId(),
                            app_type = bean.app_type.detailAppType(),
                            position = 0,
                            chapter_id = questions.getOrNull(0)?.chapter_id,
                            tab_type = mSimTyp,
                            tab_key = type
                    ).navigation(mView.getCurrentContext())
                    // The dialog is hidden after navigation is started on success, and before the
                    // toast on failure.
                    mView.hideDialog()
                    },{
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    })?.let { addDispose(it) }
        }
    }

    /**
     * Skipped entirely when question_id is null or empty.
     */
    private fun getEnQuestion(bean: PraiseOrCommentMsgBean) {
        if(!bean.question_id.isNullOrEmpty()){
            mView.showWaitDialog("")
            addDispose(AllModelSingleton.getTiKuEnModel().getEnQuestion(bean.sheet_id?:"",bean.question_id?:"",bean.app_id.detailAppId(), bean.app_type.detailAppType())
                .ioToMainThread()
                .subscribe({
                    mView.hideDialog()
                    // A null or empty result shows a fixed message and does not navigate.
                    // Otherwise the list is stored in QuestionConstants and the En question screen
                    // opens at index 0.
                    if(it.isNullOrEmpty()){
                        ToastUtils.showShort("没有获取到题目信息")
                    }else{
                        QuestionConstants.setEnQuestionList(it)
                        ARouterUtils.goToEnQuestion(bean.sheet_id?:"",bean.app_id.detailAppId(), bean.app_type.detailAppType(),
                                0, false, false, false, true).navigation(mView.getCurrentContext())
                    }
                },{
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
        }
    }

    /**
     * Skipped when question_id is null or empty. The lecture info is passed to the screen whole,
     * as a Serializable extra.
     */
    private fun goToLectureQuestion(bean: PraiseOrCommentMsgBean) {
        if (!bean.question_id.isNullOrEmpty()) {
            mView.showWaitDialog("")
            addDispose(AllModelSingleton.getIiKuLineModel()
                    .getLectureInfo(bean.question_id, bean.app_id.detailAppId(), bean.app_type.detailAppType())
                    .ioToMainThread()
                    .subscribe({
                        // If the returned object is not Serializable, the cast throws inside
                        // onNext. RxJava's lambda subscriber then routes that to the error handler
                        // below, which hides the dialog and shows a toast.
                        ARouter.getInstance()
                                .build("/module_tiku/TiKuWebQuestionDetailsActivity")
                                .withSerializable("textbooksBean", it as Serializable)
                                .withString("sheet_type", bean.sheet_type)
                                .withString("sheet_id", bean.sheet_id)
                                .withString("app_id", bean.app_id.detailAppId())
                                .withString("app_type", bean.app_type.detailAppType())
                                .navigation(mView.getCurrentContext())

                        mView.hideDialog()
                    }, {
                        mView.hideDialog()
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    }))
        }
    }

    /**
     * Unlike the other detail helpers, this one runs even when question_id is empty, sending ""
     * instead.
     */
    private fun goToSheetQuestionDetail(bean: PraiseOrCommentMsgBean) {
        JumpDetailHelper.getSheetQuestionDetail(bean.question_id?:"", bean.sheet_type?:"", bean.app_id.detailAppId(), bean.app_type.detailAppType(),
                {
                    // The route title is the first question's parent chapter title, with its
                    // chapter title, or "" when there is no first question, given to
                    // emptyWithDefault as the default. The chapter ids also come from that first
                    // question.
                    QuestionConstants.setQuestionList(it)
                    ARouterUtils.getDetailRoute(
                            it.getOrNull(0)?.chapter_parent_title.emptyWithDefault(it.getOrNull(0)?.chapter_title ?: ""),
                            "",
                            bean.app_id.detailAppId(),
                            bean.app_type.detailAppType(),
                            0,
                            it.getOrNull(0)?.chapter_id,
                            it.getOrNull(0)?.chapter_parent_id,
                            "100",
                            "sheet",
                            "",
                            "default",
                            "default",
                            "",
                            bean.sheet_type ?: "",
                            sheetType = bean.sheet_type ?: "",
                            sheet_id = bean.sheet_id ?: ""
                    ).withString("sheet_info", "").navigation(mView.getCurrentContext())

                    // hideDialog is called on both outcomes.
                    mView.hideDialog()
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })?.let { addDispose(it) }
    }

}
