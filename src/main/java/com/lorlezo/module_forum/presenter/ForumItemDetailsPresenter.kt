/*
 * Drives a forum post detail screen: it reads the post id, an optional comment id to bring into
 * view, and the app id and type from a Bundle, loads the post, then the first page of comments,
 * then further pages on request. It also handles liking, collecting, reporting, deleting
 * (optionally together with a user gag), and adding and editing comments with an optional image.
 * Every request runs on the io scheduler, delivers on the main thread, is registered with
 * addDispose, and reports to mView. State is shared through fields: getCircleDetail fills info and
 * commentCount before it starts getComment. getComment calls pageInfo.reset() and consumes
 * scrollCommentId, while getMoreComment advances pageInfo with nextPage().
 */
package com.lorlezo.module_forum.presenter

import android.os.Bundle

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.PageInfo
import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.bean.forum.ForumItemDetailBean
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.compressImg
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_forum.contract.ForumItemDetailsContract

import io.reactivex.Observable
import java.io.File
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

import top.zibin.luban.Luban

class ForumItemDetailsPresenter : BasePresenter<ForumItemDetailsContract.View>()
    , ForumItemDetailsContract.Presenter {
    /**
     * Set only by getCircleDetail on success; deleteCircle does nothing while it is null and reads
     * create_time and big_user_id from it, and addComment copies its id into the new comment.
     */
    var info: ForumItemDetailBean? = null
    var mLineModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()

    var circleId: String = ""//获取详情ID
    var appId: String = ""
    var appType: String = ""
    /**
     * Shared by getComment and getMoreComment; a page counts as full, so more may follow, when the
     * returned list size reaches pageInfo.pageSize.
     */
    val pageInfo = PageInfo(0, 0, 3)
    /**
     * Sent as the sort type with every comment list request and copied into the header bean's
     * orderType.
     */
    var currentCommentType = "hot"//评论类型
    var commentCount = "0"//评论总数
    /**
     * Comment to bring into view on the first comment load; it is cleared once the extra lookup in
     * getComment finishes, whether it succeeds or fails, so later reloads show only the plain
     * list.
     */
    var scrollCommentId: String = ""

    /**
     * A missing circle_id or comment_id becomes "", while app_id and app_type pass through the
     * detailAppId and detailAppType extensions, which receive null when the key is absent.
     */
    override fun initData(bundle: Bundle?) {
        circleId = bundle?.getString("circle_id") ?: ""
        scrollCommentId = bundle?.getString("comment_id") ?: ""
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
    }

    /**
     * Reloads the whole screen; the comment list follows because getCircleDetail chains
     * getComment.
     */
    override fun refresh() {
        getCircleDetail(circleId)
    }

    /**
     * On success it stores the post and its comment count, starts the comment load, and then shows
     * the detail; on failure it hides the dialog, shows the error text and calls loadFailed.
     */
    override fun getCircleDetail(circle_id: String) {
        mView.showWaitDialog("加载中")
        addDispose(mLineModel.getForumCircleDetail(circle_id,appId,appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    info = it
                    commentCount = checkNullOrEmptyReturn0(it.comment_count)
                    // Started only after commentCount is set, because getComment puts that count
                    // into its header entry.
                    getComment()
                    mView.hideDialog()
                    mView.showDetailData(it)
                },{
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.loadFailed()
                }))
    }

    /**
     * Builds a fresh list whose first entry is a header (type 1) holding the sort type, the empty
     * flag and commentCount; comments follow as type 2. Example: with no scroll target and 5
     * comments returned, the list is [header, c1..c5] and hasMore is 5 >= pageInfo.pageSize.
     */
    override fun getComment() {
        // Reset first so a refresh or a change of sort type starts again from the first page.
        pageInfo.reset()
        val tempCommentList = mutableListOf<PinnedHeaderEntity<ForumCommentBean>>()
        addDispose(AllModelSingleton.getCommentModel()
                .getNewForumCommentList(circleId, currentCommentType,appId,appType,pageInfo.page, pageInfo.pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val bean = ForumCommentBean()
                    bean.orderType = currentCommentType
                    // The header shows the empty state when the first page has no comments.
                    bean.isShowEmpty = it == null || it.isEmpty()
                    tempCommentList.add(PinnedHeaderEntity(bean,1,commentCount))
                    // With a target id, the target is fetched separately and placed right after
                    // the header, ahead of the page's comments, and the third argument to
                    // showCommentList is true in this branch.
                    if (scrollCommentId.isNotEmpty()) {
                        addDispose(AllModelSingleton.getCommentModel()
                                .getForumCommentInfo(scrollCommentId,appId,appType)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ list->
                                    val forumCommentInfo = list.getOrNull(0)
                                    // Only the first element of the lookup result is used; an
                                    // empty result inserts nothing.
                                    if (forumCommentInfo != null) {
                                        // A returned comment with a different id is treated as the
                                        // parent of the target, and its replies are cut to the
                                        // target and every reply after it. Example: replies [r1,
                                        // r2, r3] with target r2 become [r2, r3]; if no reply
                                        // matches, the list becomes empty.
                                        if (forumCommentInfo.comment_id != scrollCommentId) {
                                            val tempReplyList = mutableListOf<ForumCommentBean>()
                                            var isStart = false
                                            forumCommentInfo.reply_comment?.forEachIndexed { index, forumCommentListBean ->
                                                if (forumCommentListBean.comment_id == scrollCommentId) {
                                                    isStart = true
                                                }
                                                if (isStart) {
                                                    tempReplyList.add(forumCommentListBean)
                                                }
                                            }
                                            forumCommentInfo.reply_comment = tempReplyList
                                        }
                                        tempCommentList.add(PinnedHeaderEntity(forumCommentInfo,2,""))
                                    }
                                    // Cleared so the lookup runs only once per scroll target.
                                    this.scrollCommentId = ""
                                    it.forEachIndexed { index, forumCommentBean ->
                                        tempCommentList.add(PinnedHeaderEntity(forumCommentBean,2,""))
                                    }
                                    // The target entry is not counted in the hasMore test, only
                                    // the page's own comments are.
                                    mView.showCommentList(tempCommentList,it.size >= pageInfo.pageSize,true)
                                },{ _ ->
                                    this.scrollCommentId = ""
                                    // If the lookup fails, the page is still shown without the
                                    // target and stays flagged as the scroll case.
                                    it.forEachIndexed { index, forumCommentBean ->
                                        tempCommentList.add(PinnedHeaderEntity(forumCommentBean,2,""))
                                    }
                                    mView.showCommentList(tempCommentList,it.size >= pageInfo.pageSize,true)
                                }))
                    } else {
                        // Without a target, only the page is shown and the scroll flag is false.
                        it.forEachIndexed { index, forumCommentBean ->
                            tempCommentList.add(PinnedHeaderEntity(forumCommentBean,2,""))
                        }
                        mView.showCommentList(tempCommentList,it.size >= pageInfo.pageSize,false)
                    }
                },{
                    // If the first page fails, only an empty header is shown and no further pages
                    // are offered.
                    val bean = ForumCommentBean()
                    bean.orderType = currentCommentType
                    bean.isShowEmpty = true
                    tempCommentList.add(PinnedHeaderEntity(bean,1,commentCount))
                    mView.showCommentList(tempCommentList,false,false)
                }))
    }

    /**
     * Appends the next page as type-2 entries with no header. On failure it sends an empty list
     * with hasMore false so the view stops loading more, and pageInfo keeps the advanced page.
     */
    override fun getMoreComment() {
        pageInfo.nextPage()
        addDispose(AllModelSingleton.getCommentModel()
                .getNewForumCommentList(circleId, currentCommentType,appId,appType,pageInfo.page, pageInfo.pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({list->
                    val tempCommentList = mutableListOf<PinnedHeaderEntity<ForumCommentBean>>()
                    list.forEach {
                        tempCommentList.add(PinnedHeaderEntity(it,2,""))
                    }
                    mView.showMoreCommentList(tempCommentList,list.size >= pageInfo.pageSize)
                },{
                    mView.showMoreCommentList(mutableListOf(),false)
                }))
    }

    /**
     * Both the result and the error are ignored, so the view is not updated here.
     */
    override fun diggComment(bean: ForumCommentBean) {
        addDispose(AllModelSingleton.getCommentModel()
                .diggForumComment(circleId, bean.comment_id,appId,appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, {}))
    }

    /**
     * The view is told only on success; errors show just a toast.
     */
    override fun diggCircle() {
        addDispose(mLineModel.forumCircleDigg(circleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showDiggResult()
                },{
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }

    override fun collCircle() {
        addDispose(mLineModel.forumCircleColl(circleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only the view is notified; no field of this presenter changes.
                    mView.showCollResult()
                },{
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }

    /**
     * Deletes the loaded post, and with isGag it also gags its author for day in the "circle"
     * scope. isGagDelete lifts the 24-hour limit.
     */
    override fun deleteCircle(isGagDelete:Boolean,isGag:Boolean,day:String) {
        if (info != null) {
            // create_time is in seconds and is scaled to milliseconds, and 86400000 ms is 24
            // hours. Example: a post created 90000 s ago gives 90000000 >= 86400000, so the delete
            // is refused unless isGagDelete is set.
            if (TimeUtils.getNowMills() - checkNullOrEmptyReturn0(info!!.create_time).toLong() * 1000 >=
                    86400000L && !isGagDelete) {
                ToastUtils.showShort("发布帖子时间超出24小时，不可删除")
                return
            }
            val observable = AllModelSingleton.getForumModel().deleteForumCircle(circleId)
            if (isGag) {
                val observable2 = AllModelSingleton.getIiKuLineModel().userGag(info!!.big_user_id,"",day,"circle",appId,appType)
                // zip emits only after both the delete and the gag requests emit, and an error in
                // either one goes to the error path, so success means both requests returned.
                addDispose(Observable.zip(observable.subscribeOn(Schedulers.io()), observable2.subscribeOn(Schedulers.io()), BiFunction<Any, Any, Boolean> { _, _ ->
                    return@BiFunction true
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                    // Other screens listening on EventBus get the "FORUM_DELETE" string before
                    // this screen closes.
                    EventBus.getDefault().post("FORUM_DELETE")
                    toastDeleteSuccess(isGag)
                    mView.hideDialog()
                    mView.finishActivity()
                },{
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
            } else {
                addDispose(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                    EventBus.getDefault().post("FORUM_DELETE")
                    toastDeleteSuccess(isGag)
                    mView.hideDialog()
                    mView.finishActivity()
                },{
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
            }
        }
    }

    /**
     * Works like deleteCircle but uses the comment's ctime, the "comment" gag scope and the
     * comment author's id. On success it calls result so the caller can update its list, and it
     * posts no event.
     */
    override fun deleteComment(bean: ForumCommentBean,isGagDelete:Boolean,isGag:Boolean,day:String,result: () -> Unit) {
        if (TimeUtils.getNowMills() - checkNullOrEmptyReturn0(bean.ctime).toLong() * 1000 >=
                86400000L && !isGagDelete) {
            ToastUtils.showShort("发布评论时间超出24小时，不可删除")
            return
        }
        val observable = AllModelSingleton.getCommentModel()
                .deleteForumComment(circleId, bean.comment_id.orEmpty(),appId,appType)
        if (isGag) {
            val observable2 = AllModelSingleton.getIiKuLineModel().userGag(bean.big_user_id,"",day,"comment",appId,appType)
            addDispose(Observable.zip(observable.subscribeOn(Schedulers.io()), observable2.subscribeOn(Schedulers.io()), BiFunction<Any, Any, Boolean> { _, _ ->
                return@BiFunction true
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                toastDeleteSuccess(isGag)
                result.invoke()
                mView.hideDialog()
            },{
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            }))
        } else {
            addDispose(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                toastDeleteSuccess(isGag)
                result.invoke()
                mView.hideDialog()
            },{
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            }))
        }
    }

    /**
     * Nothing happens without a report reason. A null bean sends a null comment id with circleId,
     * and the free text is sent only when reportBean.type is "1".
     */
    override fun report(
        bean: ForumCommentBean?,
        reportBean: OnLineReportData?,
        reportContent: String) {
        if (reportBean == null) {
            return
        }
        mView.showWaitDialog("")
        addDispose(AllModelSingleton.getIiKuLineModel().reportForumContent(bean?.comment_id,circleId, reportBean.tags_id, if (reportBean.type == "1") reportContent else "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    ToastUtils.showShort("举报成功，我们将尽快处理")
                    mView.hideDialog()
                },{
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }

    override fun editDiggCount(bean: ForumCommentBean, count: String) {
        addDispose(AllModelSingleton.getForumModel().editCommentDiggCount(circleId,bean.comment_id,count,appId,appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The local count changes only after the server accepts the new value.
                    bean.digg_count = count
                    mView.refreshAdapter()
                },{
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }

    override fun collComment(bean: ForumCommentBean) {
        addDispose(AllModelSingleton.getForumModel().collForumComment(circleId,bean.comment_id,appId,appType)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The adapter is redrawn, but no field of the bean is changed here.
                    mView.refreshAdapter()
                },{
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }

    /**
     * bean is the comment being answered, or null for a top-level comment. With isReply, the new
     * reply goes into the reply list of parentBean, or of bean when parentBean is null.
     */
    override fun addComment(parentBean:ForumCommentBean?,bean: ForumCommentBean?, content: String, imgPath: String,isReply:Boolean) {
        mView.showWaitDialog("")
        /**
         * 1、压缩图片
         * 2、上传图片，获取图片路径列表
         * 3、所有步骤搞定后，上传相关信息至服务器
         */
        addDispose(Observable.just(imgPath)
                .map {
                    // An empty path means no image. A local path (no "http" prefix) is
                    // compressed. A remote URL yields an empty list, so nothing is uploaded.
                    if (it.isEmpty()) {
                        arrayListOf<File>()
                    } else if (!it.startsWith("http")) {
                        Luban.with(BaseApplication.context())
                                .compressImg(it)
                    } else {
                        arrayListOf<File>()
                    }
                }
                .flatMap {
                    // When nothing was compressed, the upload step is skipped: a non-empty path (a
                    // remote URL) passes through as a one-element list, and an empty path gives an
                    // empty list.
                    if (it.isEmpty()) {
                        ObservableSource<List<String>> { e ->
                            if (imgPath.checkNotEmpty()) {
                                e.onNext(mutableListOf(imgPath))
                            } else {
                                e.onNext(arrayListOf<String>())
                            }
                        }
                    } else {
                        // Compressed files are sent as a multipart body, and the returned list
                        // holds the uploaded image URLs.
                        AllModelSingleton.getTiKuLineUploadModel()
                                .addNewForumImg(TiKuOnLineHelper.fileToMultipartBody(it))
                    }
                }.flatMap {
                    // Only the first URL is sent, and "" means no image; bean's comment_id marks
                    // the comment being answered.
                    AllModelSingleton.getForumModel()
                            .addForumComment(circleId, bean?.comment_id, content, if (it.isNotEmpty()) it[0] else "",appId,appType)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The new id is read by serializing the response to JSON and taking its
                    // "comment_id" field.
                    val comment_id = JsonUtils.getString(GsonUtils.toJson(it), "comment_id")
                    // Built from the current user's profile so the comment shows without reloading
                    // the list.
                    val resultBean = ForumCommentBean()
                    resultBean.circle_id = info?.id
                    resultBean.comment_id = comment_id
                    resultBean.big_user_id = UserUtils.getBigUserID()
                    resultBean.avatar = UserUtils.getUserIcon()
                    resultBean.nickname = UserUtils.getUserName()
                    resultBean.publish_time = "1秒前"
                    // ctime is now in seconds, the same unit deleteComment multiplies by 1000, so
                    // the new comment can be deleted for the next 24 hours.
                    resultBean.ctime = (TimeUtils.getNowMills() / 1000).toString()
                    resultBean.content = content
                    // Keeps the path the caller passed, not the uploaded URL.
                    resultBean.img_url = imgPath
                    resultBean.is_official = UserUtils.getIsOfficialStr()
                    resultBean.postgraduate_name = UserUtils.getUserPostgraduateName()
                    resultBean.reply_comment_count = "0"
                    // If the user info is null, these fields hold the text "null".
                    resultBean.is_examine = UserUtils.getUserInfo()?.is_examine.toString()
                    resultBean.identity_type = UserUtils.getUserInfo()?.identity_type.toString()
                    resultBean.colleges_name = UserUtils.getUserInfo()?.colleges_name.toString()
                    resultBean.hospital = UserUtils.getUserInfo()?.hospital.toString()
                    resultBean.to_big_user_id = bean?.big_user_id
                    resultBean.to_nickname = bean?.nickname
                    // The reply is inserted at showReplyCount, or at 1 when cacheBean is null, so
                    // it lands right after the replies already shown. Example: showReplyCount 2
                    // and replies [a, b, c] give [a, b, new, c], and showReplyCount becomes 3.
                    if (isReply) {
                        val cacheBean = parentBean ?: bean
                        var index = cacheBean?.showReplyCount ?: 1
                        resultBean.parent_id = bean?.comment_id
                        // A null or empty reply list is replaced with a new mutable list so the
                        // insert below has a target.
                        if (cacheBean?.reply_comment.isNullOrEmpty() && cacheBean != null) {
                            val tempReplyList = mutableListOf<ForumCommentBean>()
                            cacheBean.reply_comment = tempReplyList
                        }
                        cacheBean?.reply_comment?.let {
                            // If the list is shorter than the index, the reply is appended at the
                            // end instead.
                            if (it.size >= index) {
                                it.add(index, resultBean)
                            } else {
                                it.add(resultBean)
                            }
                        }
                        cacheBean?.showReplyCount = index + 1
                        mView.updateCommentSuccess()
                    } else {
                        // A top-level comment goes to the view as a type-2 entry.
                        mView.sendCommentSuccess(PinnedHeaderEntity(resultBean,2,""))
                    }
                    // Posted for both replies and top-level comments.
                    EventBus.getDefault().post("comment_circle_add")
                    ToastUtils.showShort("发布成功")
                    mView.hideDialog()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.hideDialog()
                }))
    }

    /**
     * Uses the same image steps as addComment, but the bean is changed only after the edit request
     * succeeds.
     */
    override fun updateComment(bean: ForumCommentBean, content: String, imgPath: String,position:Int) {
        mView.showWaitDialog("")
        /**
         * 1、压缩图片
         * 2、上传图片，获取图片路径列表
         * 3、所有步骤搞定后，上传相关信息至服务器
         */
        addDispose(Observable.just(imgPath)
                .map {
                    if (it.isEmpty()) {
                        arrayListOf<File>()
                    } else if (!it.startsWith("http")) {
                        Luban.with(BaseApplication.context())
                                .compressImg(it)
                    } else {
                        arrayListOf<File>()
                    }
                }
                .flatMap {
                    if (it.isEmpty()) {
                        ObservableSource<List<String>> { e ->
                            if (imgPath.checkNotEmpty()) {
                                e.onNext(mutableListOf(imgPath))
                            } else {
                                e.onNext(arrayListOf<String>())
                            }
                        }
                    } else {
                        AllModelSingleton.getTiKuLineUploadModel()
                                .addNewForumImg(TiKuOnLineHelper.fileToMultipartBody(it))
                    }
                }.flatMap {
                    // The uploaded URL, or "", is sent with the edit request and kept once it succeeds.
                    val imgUrl = if (it.isNotEmpty()) it[0] else ""
                    AllModelSingleton.getForumModel()
                            .editForumComment(circleId, bean.comment_id, content,imgUrl,appId,appType)
                            .map { imgUrl }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    bean.content = content
                    // The value passed on from the edit step is the image URL that was sent: an
                    // uploaded URL, a remote URL passed through, or "".
                    bean.img_url = it
                    mView.updateCommentSuccess()
                    mView.hideDialog()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.hideDialog()
                }))
    }

    /**
     * The message names the gag when one was applied along with the delete.
     */
    private fun toastDeleteSuccess(isGag:Boolean) {
        if (isGag) {
            ToastUtils.showShort("删除并禁言成功")
        } else {
            ToastUtils.showShort("删除成功")
        }
    }
}
