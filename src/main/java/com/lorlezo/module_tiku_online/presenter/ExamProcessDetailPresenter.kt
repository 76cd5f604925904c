/*
 * Drives an exam-process detail screen: it merges the exam's process sections and the first page
 * of comments into one flat list of PinnedHeaderEntity rows, then handles paging, posting,
 * editing, liking, reporting and deleting comments. initData must run first, because examId and
 * examChildId key every request. getExamProcessDetail resets the shared paging and header state
 * that loadMoreComment and addComment later read. Each request runs through ioToMainThread and is
 * registered with addDispose, and each result is handed to mView.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.PageInfo
import com.lorlezo.lib_model.bean.comment.ExamProcessCommentBean
import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData
import com.lorlezo.lib_model.bean.tiku.ItemTKExamDetailsBean
import com.lorlezo.lib_model.bean.tiku.TKExamBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.compressImg
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.extensions.subIo
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.ExamProcessDetailContract
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import top.zibin.luban.Luban

class ExamProcessDetailPresenter : BasePresenter<ExamProcessDetailContract.View>(), ExamProcessDetailContract.Presenter {

    /**
     * Key for every comment request (list, add) and the key stored on each comment; examChildId
     * below is used only for the process query.
     */
    private var examId = ""
    private var examChildId = ""
    /**
     * True once a type-2 comment header row is in the list. addComment reads it to decide whether
     * a first top-level comment must also carry a header row.
     */
    private var isAddCommentHeader = false
    /**
     * Cached result of getTKSearchExams, so getExamAboutList fetches it only once per presenter
     * after a success.
     */
    private var exam: TKExamBean? = null
    /**
     * Count of type 3 to 7 rows built from the process data (section titles plus matched items).
     * It excludes the type 8 row and the comments, and it is passed to sendCommentSuccess as its
     * position argument.
     */
    private var examDesCount = 0
    /**
     * Comment sort order sent with every list request and stamped on header beans; sortChange
     * replaces it.
     */
    private var currentCommentType: String = "hot"
    private val pageInfo = PageInfo()

    override fun refresh() {

    }

    override fun initData(bundle: Bundle?) {
        // A missing bundle or key leaves the id as "".
        examId = bundle?.getString("EXAM_ID")?.toString() ?: ""
        examChildId = bundle?.getString("group_id")?.toString() ?: ""
    }

    override fun getExamProcessDetail(appId: String, appType: String) {
        // Clears the per-load state so that a reload, including one from sortChange, rebuilds from
        // page one with no header.
        isAddCommentHeader = false
        examDesCount = 0
        pageInfo.reset()
        // zip emits only when both the process request and the first comment page succeed. If
        // either fails, the error branch shows an empty list.
        val allObservable = Observable.zip(
                AllModelSingleton.getIiKuLineModel().getTKExamProcess(examChildId, appId, appType),
                AllModelSingleton.getCommentModel()
                        .getExamProcessCommentList(examId, currentCommentType, appId, appType, pageInfo.page, pageInfo.pageSize),
                BiFunction<BaseObjectDto<List<ItemTKExamDetailsBean>>, ExamProcessCommentBean, MutableList<PinnedHeaderEntity<Any>>> { examProcess, comment ->
                    val dataList = mutableListOf<PinnedHeaderEntity<Any>>()
                    // Example: one section with items of style "1", "3" and "9" gives rows 3, 4
                    // and 6, and examDesCount becomes 3. The "9" item is dropped and not counted.
                    examProcess.data.forEach {
                        examDesCount++
                        dataList.add(PinnedHeaderEntity("", 3, it.title ?: ""))
                        it.list?.forEach {
                            // Each item gets the response's server_time, so all items share the
                            // server clock of this one response.
                            it.server_time = examProcess.server_time
                            when (it.style_type) {
                                "1" -> {
                                    examDesCount++
                                    dataList.add(PinnedHeaderEntity(it, 4, ""))
                                }
                                "2", "4" -> {
                                    examDesCount++
                                    dataList.add(PinnedHeaderEntity(it, 5, ""))
                                }
                                "3" -> {
                                    examDesCount++
                                    dataList.add(PinnedHeaderEntity(it, 6, ""))
                                }
                                "5" -> {
                                    examDesCount++
                                    dataList.add(PinnedHeaderEntity(it, 7, ""))
                                }
                            }

                        }
                    }
                    // The type 8 row is always appended after the process rows, even when there
                    // are no comments.
                    dataList.add(
                            PinnedHeaderEntity<Any>(ForumCommentBean(), 8, "")
                    )
                    val headerSection = comment.list
                    // The sort header (type 2) is added only when the first page has comments;
                    // otherwise addComment adds it later.
                    if (headerSection != null && headerSection.isNotEmpty()) {
                        val bean = ForumCommentBean()
                        bean.orderType = currentCommentType
                        dataList.add(PinnedHeaderEntity(bean, 2, ""))
                        isAddCommentHeader = true
                    }
                    // The final comment of this first page is tagged "last"; pages appended by
                    // loadMoreComment carry no tag.
                    comment.list?.forEachIndexed { index, topicCommentBean ->
                        dataList.add(PinnedHeaderEntity(topicCommentBean, 1, "", if (index == comment.list?.lastIndex) "last" else ""))
                    }
                    // A short page ends paging. With pageSize 10, a page of 7 comments marks the
                    // list as last.
                    if ((comment.list?.size ?: 0) < pageInfo.pageSize) {
                        pageInfo.setLast()
                    }
                    dataList
                })
        addDispose(
                allObservable.ioToMainThread().subscribe({
                    // The second argument is true while more pages may exist.
                    mView.showCommentList(it, pageInfo.isLast.not())
                }, {
                    // On failure, marking the list as last stops further load-more calls until the
                    // next full reload.
                    pageInfo.setLast()
                    mView.showCommentList(arrayListOf(), pageInfo.isLast.not())
                })
        )
    }

    override fun loadMoreComment(appId: String, appType: String) {
        // The page is advanced before the request and is not rolled back if the request fails; the
        // error branch ends paging instead.
        pageInfo.nextPage()
        addDispose(AllModelSingleton.getCommentModel()
                .getExamProcessCommentList(examId, currentCommentType, appId, appType, pageInfo.page, pageInfo.pageSize)
                .ioToMainThread().subscribe( {
                    val dataList = mutableListOf<PinnedHeaderEntity<Any>>()
                    it.list?.forEach { topicCommentBean ->
                        dataList.add(PinnedHeaderEntity(topicCommentBean, 1, ""))
                    }
                    // Same end-of-data rule as the first page: fewer than pageSize rows means
                    // there are no more pages.
                    if ((it.list?.size ?: 0) < pageInfo.pageSize) {
                        pageInfo.setLast()
                    }
                    mView.showMoreCommentList(dataList, pageInfo.isLast.not())
                }, {
                    pageInfo.setLast()
                    mView.showMoreCommentList(arrayListOf(), pageInfo.isLast.not())
                })
        )
    }

    override fun addComment(parentBean: ForumCommentBean?,bean: ForumCommentBean?, content: String,
                            imgPath: String, isReply: Boolean, appId : String, appType: String) {
        mView.showWaitDialog("")
        // Turns imgPath into a list of image URLs: a local path is compressed and uploaded, an
        // "http" path is forwarded as is, and "" gives an empty list.
        val observable = Observable.just(imgPath)
                .map {
                    // only local images are compressed and uploaded
                    if (it.isNotEmpty()) {
                        // A path starting with "http" is taken as an already uploaded image and is
                        // not compressed or uploaded again.
                        if (!it.startsWith("http")) {
                            return@map Luban.with(BaseApplication.context()).compressImg(it)
                        }
                    }
                    return@map mutableListOf<String>()
                }
                .flatMap {

                    // Reached with an empty list for both "" and "http" paths. The create emits
                    // the original path as a one-item list when imgPath is non-empty, else an
                    // empty list.
                    if (it.isEmpty()) {
                        Observable.create<MutableList<String>> {
                            if (imgPath.checkNotEmpty()) {
                                it.onNext(mutableListOf(imgPath))
                            } else {
                                it.onNext(mutableListOf())
                            }
                        }
                    } else {
                        // Compressed files are sent as a multipart body; the first element of the
                        // returned list is used as the image URL.
                        AllModelSingleton.getTiKuLineUploadModel().addNewForumImg(
                                TiKuOnLineHelper.fileToMultipartBody(
                                        it
                                )
                        )
                    }
                }
                .flatMap {
                    // bean?.comment_id is the comment being replied to; it is null for a top-level
                    // comment.
                    AllModelSingleton.getCommentModel()
                            .addExamProcessComment(
                                    examId,
                                    bean?.comment_id,
                                    content,
                                    if (it.isNotEmpty()) it[0] else "",
                                    appId, appType)
                }
        addDispose(
                observable.ioToMainThread().subscribe({
                    // Builds the new comment locally from the current user's data, so the screen
                    // can show it without reloading. The id is the add request's result converted
                    // with toString.
                    val commentBean = ForumCommentBean()
                    commentBean.comment_id = it.toString()
                    commentBean.big_user_id = UserUtils.getBigUserID()
                    commentBean.avatar = UserUtils.getUserIcon()
                    commentBean.nickname = UserUtils.getUserName()
                    commentBean.publish_time = "1秒前"
                    commentBean.ctime = (TimeUtils.getNowMills() / 1000).toString()
                    commentBean.content = content
                    commentBean.img_url = imgPath
                    commentBean.is_official = UserUtils.getIsOfficialStr()
                    commentBean.postgraduate_name = UserUtils.getUserPostgraduateName()
                    commentBean.reply_comment_count = "0"
                    commentBean.to_big_user_id = bean?.big_user_id
                    commentBean.to_nickname = bean?.nickname
                    // A reply goes into the parent's reply_comment list at index showReplyCount
                    // when the list is that long, else at the end. Example: showReplyCount 2 and 5
                    // replies puts it at index 2; showReplyCount then becomes 3.
                    if (isReply) {
                        // Without a parentBean, the replied-to bean itself acts as the parent.
                        val parentComment = parentBean?:bean
                        // A parent with no showReplyCount is treated as showing 1 reply.
                        val replyCount = parentComment?.showReplyCount ?: 1
                        commentBean.parent_id = bean?.comment_id
                        if (parentComment?.reply_comment.isNullOrEmpty() == true) {
                            parentComment?.reply_comment = ArrayList()
                        }
                        if(parentComment?.reply_comment?.size ?: 0 >= replyCount){
                            parentComment?.reply_comment?.add(replyCount, commentBean)
                        }else{
                            parentComment?.reply_comment?.add(commentBean)
                        }
                        parentComment?.showReplyCount = replyCount + 1
                        mView.updateCommentSuccess()
                    } else {
                        // The first top-level comment on a list with no header sends a header row
                        // plus the comment, and sets the flag so later comments send only their
                        // own row.
                        if (!isAddCommentHeader) {
                            val dataList = mutableListOf<PinnedHeaderEntity<Any>>()
                            val bean = ForumCommentBean()
                            bean.orderType = currentCommentType
                            dataList.add(PinnedHeaderEntity(bean, 2, ""))
                            dataList.add(PinnedHeaderEntity(commentBean, 1, ""))
                            mView.sendCommentSuccess(dataList, examDesCount)
                            isAddCommentHeader = true
                        } else {
                            // Later top-level comments are sent as a single row with position
                            // examDesCount + 1.
                            mView.sendCommentSuccess(PinnedHeaderEntity(commentBean, 1, ""), examDesCount + 1)
                        }
                    }
                    ToastUtils.showShort("发布成功")
                    mView.hideDialog()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.hideDialog()
                })
        )
    }

    override fun diggComment(bean: ForumCommentBean, appId: String, appType: String) {
        // Fire-and-forget: both the result and any error are ignored, so the caller must update
        // the like state itself.
        addDispose(AllModelSingleton.getCommentModel()
                .diggExamProcessComment(bean.comment_id, appId, appType)
                .ioToMainThread().subscribe({}, {})
        )
    }

    override fun sortChange(sort: String, appId: String, appType: String) {
        // Changing the sort reloads the whole screen, including the process rows, from page one.
        currentCommentType = sort
        getExamProcessDetail(appId, appType)
    }

    override fun report(bean: ForumCommentBean, reportBean: OnLineReportData?, appId: String, appType: String) {
        // Without a chosen report reason nothing is sent and no dialog is shown.
        if (reportBean == null) {
            return
        }
        mView.showWaitDialog("")

        addDispose(AllModelSingleton.getCommentModel()
                .reportExamProcessContent(
                        bean?.comment_id,
                        reportBean.tags_id, appId, appType)
                .ioToMainThread().subscribe( {
                    ToastUtils.showShort("举报成功，我们将尽快处理")
                    mView.hideDialog()
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        )
    }

    /**
     * Uses the same image pipeline as addComment, but the caller's bean is changed only after the
     * edit request succeeds.
     */
    override fun updateComment(bean: ForumCommentBean, content: String, imgPath: String, appId: String, appType: String) {
        mView.showWaitDialog("")
        addDispose(
                Observable.just(imgPath)
                        .map {
                            // only local images are compressed and uploaded
                            if (it.isNotEmpty()) {
                                if (!it.startsWith("http")) {
                                    return@map Luban.with(BaseApplication.context()).compressImg(it)
                                }
                            }
                            return@map mutableListOf<String>()
                        }
                        .flatMap {
                            if (it.isEmpty()) {
                                Observable.create<MutableList<String>> {
                                    if (imgPath.checkNotEmpty()) {
                                        it.onNext(mutableListOf(imgPath))
                                    } else {
                                        it.onNext(mutableListOf())
                                    }
                                }
                            } else {
                                AllModelSingleton.getTiKuLineUploadModel().addNewForumImg(
                                        TiKuOnLineHelper.fileToMultipartBody(
                                                it
                                        )
                                )
                            }
                        }
                        .flatMap {
                            // The uploaded URL (or "") is sent with the edit request and kept
                            // once it succeeds.
                            val imgUrl = if (it.isNotEmpty()) it[0] else ""
                            // The edit response is mapped to imgUrl, so the subscriber receives
                            // the image URL and not the server's reply.
                            AllModelSingleton.getCommentModel()
                                    .editExamProcessComment(bean.comment_id, content, imgUrl, appId, appType)
                                    .map { imgUrl }
                        }
                        .ioToMainThread().subscribe({
                            bean.content = content
                            bean.img_url = it
                            mView.updateCommentSuccess()
                            mView.hideDialog()
                        }, {
                            ToastUtils.showShort(WebManager.setThrowable(it))
                            mView.hideDialog()
                        })
        )
    }

    override fun deleteComment(bean: ForumCommentBean, isGagDelete: Boolean, isGag: Boolean, day:String, appId: String, appType: String, result: () -> Unit) {
        // ctime is in seconds; it is multiplied by 1000 below to compare with the current time in
        // milliseconds.
        val time = bean.ctime.checkNullOrEmptyReturn0().toLong()
        // comments older than 24 hours can only be removed together with a gag
        if (TimeUtils.getNowMills() - time * 1000 < 1000 * 3600 * 24 || isGagDelete) {
            val observable: Observable<Any> = AllModelSingleton.getCommentModel()
                    .deleteExamProcessComment(bean.comment_id ?: "", appId, appType)
            // With a gag, the delete and the gag run in parallel on io threads. zip succeeds only
            // when both emit; an error from either ends in the error toast, and result is not
            // invoked.
            if (isGag) {
                // The user gag is keyed by the comment author's big_user_id for the given number
                // of days, with type "comment".
                val observable2 = AllModelSingleton.getIiKuLineModel().userGag(bean.big_user_id,
                        "", day, "comment", appId, appType)
                val zip =
                        Observable.zip<Any, Any, Boolean>(observable.subIo(), observable2.subIo(), BiFunction { t1, t2 -> true })
                addDispose(
                        zip.ioToMainThread().subscribe({
                            toastDeleteSuccess(isGag)
                            // result runs only after a successful delete, so the caller removes
                            // the row only once the server has accepted it.
                            result.invoke()
                            mView.hideDialog()
                        }, {
                            mView.hideDialog()
                            ToastUtils.showShort(WebManager.setThrowable(it))
                        })
                )
            } else {
                addDispose(
                        observable.ioToMainThread().subscribe({
                            toastDeleteSuccess(isGag)
                            result.invoke()
                            mView.hideDialog()
                        }, {
                            mView.hideDialog()
                            ToastUtils.showShort(WebManager.setThrowable(it))
                        })
                )
            }
        } else {
            ToastUtils.showShort("发布评论时间超出24小时，不可删除")
        }
    }

    /**
     * Picks the success toast so it matches whether a gag was applied along with the delete.
     */
    private fun toastDeleteSuccess(isGag: Boolean) {
        if (isGag) {
            ToastUtils.showShort("删除并禁言成功")
        } else {
            ToastUtils.showShort("删除成功")
        }
    }

    override fun getExamAboutList(appId: String, appType: String) {
        // A cached exam is shown at once with no request and no dialog.
        if(exam != null){
            mView.showBMTestDialog(exam!!)
            return
        }
        mView.showWaitDialog("")
        addDispose(
                AllModelSingleton.getIiKuLineModel().getTKSearchExams(appId, appType)
                        .ioToMainThread().subscribe( {
                    exam = it
                    mView.hideDialog()
                    mView.showBMTestDialog(exam!!)
                }, {
                    // On failure the cache is cleared, so the next call fetches again.
                    exam = null
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        )
    }
}
