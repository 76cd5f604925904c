/*
 * Drives the experience detail screen. It reads the experience id and app identifiers from a
 * Bundle, loads the experience and then its comment list, and handles favoriting, sharing, liking,
 * commenting, editing, deleting, reporting and digg-count edits. Every request subscribes on the
 * io scheduler, delivers results on the Android main thread, and registers its Disposable through
 * addDispose. initData has to run first, because experienceId, appId and appType are sent with
 * every request. experienceInfo stores the loaded count and then calls getComment. getMoreComment
 * continues from the pageInfo that getComment resets.
 */
package com.lorlezo.module_forum.presenter

import android.os.Bundle

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.PageInfo
import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.bean.forum.ExperienceInfoBean
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData
import com.lorlezo.lib_model.extensions.compressImg
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_forum.contract.ExperienceItemDetailsContract

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

import top.zibin.luban.Luban

class ExperienceItemDetailsPresenter : BasePresenter<ExperienceItemDetailsContract.View>(), ExperienceItemDetailsContract.Presenter {

    override fun refresh() {
    }

    /**
     * Model used for favoriting, loading, sharing and liking the experience; comment requests go
     * through the comment model instead.
     */
    var mLineModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    /**
     * Stays "" until initData finds "experience_id" in the Bundle; every request below sends it.
     */
    var experienceId = ""
    var appId = ""
    var appType = ""
    var info: ExperienceInfoBean? = null
    //评论列表分页信息
    val pageInfo = PageInfo()
    //标记当前的评论列表类型
    var currentCommentType = "hot"
    /**
     * Kept as a string and taken from the loaded experience's comment_count; getComment puts it
     * into the header entity so the list header can show the total.
     */
    var commentCount = "0"
    /**
     * A null Bundle leaves all three identifiers at their defaults, and later requests are then
     * sent with those values.
     */
    override fun initData(bundle: Bundle?) {
        bundle?.run {
            experienceId = getString("experience_id","")
            appId = getString("app_id").detailAppId()
            appType = getString("app_type").detailAppType()
        }

    }
    /**
     * 收藏
     */
    override fun experienceCollection() {
        // On success, "collect_ex_update" is posted on the default EventBus so any subscriber can
        // refresh its favorites, and the view receives "200"; any error gives the view "202"
        // instead.
        val disposable = mLineModel.experienceCollection(experienceId, appId, appType, UserUtils.getUserIDByAppId(appId) )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    EventBus.getDefault().post("collect_ex_update")
                    mView.showData("200")
                }, {
                    mView.showData("202")
                })
        addDispose(disposable)
    }

    /**
     * 获取经验详情
     */
    override fun experienceInfo() {
        // When offline, no request is made; the error view gets a retry callback that runs this
        // method again.
        if (!NetworkUtils.isConnected()){
            mView.showLoadDataNetError{
                this.experienceInfo()
            }
        }else{
            mView.showWaitDialog("加载中")
            val disposable = mLineModel.experienceInfo(experienceId, appId, appType, UserUtils.getUserIDByAppId(appId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The bean is stored, and appId and appType are copied onto it before the
                        // view sees it. The comment list request starts before the detail is
                        // shown. A failure here closes the screen, because there is nothing to
                        // show.
                        this.info = it
                        commentCount = it.comment_count.checkNullOrEmptyReturn0()
                        it.appId = appId
                        it.appType = appType
                        getComment()
                        mView.showExperienceInfo(it)
                        mView.showLoadDataNetSuccess()
                        mView.hideDialog()
                    }, {
                        mView.hideDialog()
                        ToastUtils.showShort(WebManager.setThrowable(it))
                        mView.finishActivity()
                    })
            addDispose(disposable)
        }
    }
    /**
     * 获取评论列表
     */
    override fun getComment() {
        // Always restarts at the first page. The resulting list starts with one header entity of
        // type 1 carrying commentCount and the current order type, followed by one type 2 entity
        // per comment.
        pageInfo.reset()
        val tempCommentList = mutableListOf<PinnedHeaderEntity<ForumCommentBean>>()
        val disposable = AllModelSingleton.getCommentModel().getNewExperienceCommentList(
                experienceId,
                currentCommentType,
                appId,
                appType,
                pageInfo.page,
                pageInfo.pageSize
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val bean = ForumCommentBean()
                    bean.orderType = currentCommentType
                    // Tells the header to show its empty state when the first page returned no
                    // comments.
                    bean.isShowEmpty = it.isNullOrEmpty()
                    tempCommentList.add(PinnedHeaderEntity(bean, 1, commentCount))
                    it.forEach {
                        tempCommentList.add(PinnedHeaderEntity(it, 2, ""))
                    }
                    // The more-data flag is set when the page came back full. For example, with a
                    // pageSize of 20, a reply of 20 items gives true and a reply of 19 gives
                    // false.
                    mView.showCommentList(tempCommentList, it.size >= pageInfo.pageSize)
                }, {
                    // On failure the view still gets a header, marked empty, so the order switch
                    // stays visible; paging is reported as finished.
                    val bean = ForumCommentBean()
                    bean.orderType = currentCommentType
                    bean.isShowEmpty = true
                    tempCommentList.add(PinnedHeaderEntity(bean, 1, commentCount))
                    mView.showCommentList(tempCommentList, false)
                })
        addDispose(disposable)
    }

    /**
     * 获取更多评论列表
     */
    override fun getMoreComment() {
        // Advances the shared page before the request, so this must only follow a getComment that
        // has reset pageInfo for the same order type.
        pageInfo.nextPage()
        val disposable = AllModelSingleton.getCommentModel().getNewExperienceCommentList(
                experienceId,
                currentCommentType,
                appId,
                appType,
                pageInfo.page,
                pageInfo.pageSize
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only type 2 comment entities are built here; the header already exists from
                    // getComment.
                    val list = mutableListOf<PinnedHeaderEntity<ForumCommentBean>>()
                    it.forEach { item ->
                        list.add(PinnedHeaderEntity(item, 2, ""))
                    }
                    mView.showMoreCommentList(list, it.size >= pageInfo.pageSize)
                }, {
                    // On error the view receives an empty list with no more data, which stops
                    // further paging.
                    mView.showMoreCommentList(mutableListOf(), false)
                })
        addDispose(disposable)
    }

    override fun experienceShare(share_type: String) {
        // Records a share of the given type. Failure closes the screen and shows the error text.
        val disposable = mLineModel.experienceShare(experienceId, share_type, UserUtils.getUserIDByAppId(appId), appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    //成功后
                    mView.showDataShare()
                }, {
                    mView.finishActivity()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    override fun diggExperience(id: String, b: Boolean) {
        // The id is passed in rather than taken from experienceId. The flag b is only forwarded to
        // showDigg once the server accepts the like, so the view changes state on success only.
        val disposable = mLineModel.diggExperience(id, appId, appType, UserUtils.getUserIDByAppId(appId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showDigg(b)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)

    }

    override fun addComment(parentBean: ForumCommentBean?, bean: ForumCommentBean?, content: String, imgPath: String, isReply: Boolean) {
        mView.showWaitDialog("")
        // Three-stage pipeline: prepare the image, upload it, then post the comment. Everything up
        // to the subscriber runs on the io scheduler.
        val disposable = Observable.just(imgPath)
                .map {
                    // Empty path: no image. A path starting with "http" is already remote, so it is
                    // not compressed. Anything else is a local file and is compressed with Luban.
                    if (it.isEmpty()) {
                        mutableListOf()
                    } else {
                        if (!it.startsWith("http")) {
                            val builder = Luban.with(BaseApplication.context())
                            builder.compressImg(it)
                        } else {
                            mutableListOf()
                        }
                    }
                }
                .flatMap {
                    // An empty list means nothing was compressed. Either the path was empty, which
                    // emits an empty list, or it was already a remote URL, which emits that URL
                    // alone and skips the upload.
                    if (it.isEmpty()) {
                        ObservableSource<List<String>> {
                            if (checkNotEmpty(imgPath)) {
                                it.onNext(mutableListOf(imgPath))
                            } else {
                                it.onNext(mutableListOf())
                            }
                        }
                    } else {
                        // Compressed local files are wrapped as multipart parts and uploaded; the
                        // upload is expected to emit the resulting image URLs.
                        val files = TiKuOnLineHelper.fileToMultipartBody(it)
                        AllModelSingleton.getTiKuLineUploadModel().addNewForumImg(files)
                    }
                }
                .flatMap {
                    // Only the first URL is sent, or "" when there is no image. A top-level
                    // comment sends "" for both the replied-to comment id and user id, because
                    // bean is then null.
                    AllModelSingleton.getCommentModel().addExperienceComment(
                            experienceId,
                            bean?.comment_id ?: "",
                            if(it.isNotEmpty()) it[0] else "",
                            bean?.user_id ?: "",
                            content,
                            appType,
                            appId,
                            UserUtils.getUserIDByAppId(appId)
                    )
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The response is serialized back to JSON and read by key. A successful
                    // request whose "code" is not "200" is treated as a failure, and the server's
                    // "message" is shown.
                    val data = GsonUtils.toJson(it)
                    val comment = JsonUtils.getString(data, "data")
                    val code = JsonUtils.getString(data, "code")
                    val commentId = JsonUtils.getString(comment, "comment_id")
                    if(code != "200"){
                        mView.hideDialog()
                        ToastUtils.showShort(JsonUtils.getString(data, "message"))
                    }else{
                        // Builds the new comment locally from the current user's data so it can be
                        // shown without reloading the list. ctime is in seconds, matching the
                        // conversion in deleteComment.
                        val beanSon = ForumCommentBean()
                        beanSon.circle_id = experienceId
                        beanSon.comment_id = commentId
                        beanSon.big_user_id = UserUtils.getBigUserID()
                        beanSon.user_id = UserUtils.getUserIDByAppId(appId)
                        beanSon.avatar = UserUtils.getUserIcon()
                        beanSon.nickname = UserUtils.getUserName()
                        beanSon.publish_time = "1秒前"
                        beanSon.ctime = (TimeUtils.getNowMills() / 1000).toString()
                        beanSon.content = content
                        beanSon.img_url = imgPath
                        beanSon.is_official = UserUtils.getIsOfficialStr()
                        beanSon.postgraduate_name = UserUtils.getUserPostgraduateName()
                        beanSon.reply_comment_count = "0"
                        beanSon.to_big_user_id = bean?.big_user_id
                        beanSon.to_nickname = bean?.nickname
                        // Appends the replied-to user to the replied-to comment's f_id chain. If
                        // bean is null, the string template produces "null,null".
                        beanSon.f_id = "${bean?.f_id},${bean?.big_user_id}"
                        // A reply goes into its thread's reply list: the top-level parentBean when
                        // given, otherwise the comment being replied to.
                        if (isReply) {
                            var beanParent = parentBean
                            if (parentBean == null) {
                                beanParent = bean
                            }
                            // showReplyCount is the number of replies currently shown; it defaults
                            // to 1 when unset and is the index where the new reply goes.
                            var count = 1
                            if (beanParent?.showReplyCount != null) {
                                count = beanParent.showReplyCount!!
                            }
                            beanSon.parent_id = bean?.comment_id
                            if (beanParent?.reply_comment.isNullOrEmpty()) {
                                beanParent?.reply_comment = mutableListOf()
                            }
                            beanParent?.reply_comment?.run {
                                // The new reply goes right after the visible ones. For example,
                                // with showReplyCount 2 and 5 replies it is inserted at index 2;
                                // with only 1 reply it is appended. Either way, showReplyCount
                                // then grows by one.
                                if (size >= count) {
                                    add(count, beanSon)
                                } else {
                                    add(beanSon)
                                }
                            }
                            beanParent?.showReplyCount = ++count
                            mView.updateCommentSuccess()
                        } else {
                            // A top-level comment is passed to the view as a single type 2 entity,
                            // which the view inserts itself.
                            mView.sendCommentSuccess(PinnedHeaderEntity(beanSon, 2, ""))
                        }
                        ToastUtils.showShort("发布成功")
                        mView.hideDialog()
                    }

                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.hideDialog()
                })
        addDispose(disposable)

    }

    override fun diggComment(bean: ForumCommentBean) {
        val disposable = AllModelSingleton.getCommentModel().diggExperienceComment(bean.comment_id ?: "",appType,appId,
                UserUtils.getUserIDByAppId(appId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    override fun deleteComment(
            bean: ForumCommentBean,
            isGagDelete: Boolean,
            isGag: Boolean,
            day: String,
            result: (() -> Unit)
    ) {
        // ctime is in seconds, so it is scaled to milliseconds before being compared with the
        // 24-hour limit of 86,400,000 ms. For example, a comment created 25 hours ago is
        // 90,000,000 ms old and is refused unless isGagDelete is set. A refused delete returns
        // without calling result.
        val currentTime = TimeUtils.getNowMills()
        val createTime = bean.ctime.checkNullOrEmptyReturn0().toLong() * 1000
        if (currentTime - createTime >= 24 * 60 * 60 * 1000 && !isGagDelete) {
            ToastUtils.showShort("发布评论时间超出24小时，不可删除")
            return
        }
        val model = AllModelSingleton.getCommentModel()
        val observable = model.deleteExperienceComment(bean.comment_id ?: "",appType,appId,
                UserUtils.getUserIDByAppId(appId))
        // With isGag, the delete and the user gag run in parallel on io threads. zip succeeds only
        // when both emit, and an error from either goes straight to the error handler, so result
        // runs only after both succeed.
        if (isGag) {
            val gagObservable = AllModelSingleton.getIiKuLineModel()
                    .userGag(bean.big_user_id, "", day, "comment",appId,appType)
            val disposable = Observable.zip(
                    observable.subscribeOn(Schedulers.io()),
                    gagObservable.subscribeOn(Schedulers.io()),
                    BiFunction<Any, Any, Boolean> { t1, t2 ->
                        true
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        toastDeleteSuccess(isGag)
                        result()
                        mView.hideDialog()
                    }, {
                        mView.hideDialog()
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
            addDispose(disposable)
        } else {
            val disposable = observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        toastDeleteSuccess(isGag)
                        result()
                        mView.hideDialog()
                    }, {
                        mView.hideDialog()
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
            addDispose(disposable)
        }
    }

    override fun report(bean: ForumCommentBean, reportBean: OnLineReportData?, reportContent: String) {
        // Without a selected report reason, nothing is sent and no dialog is shown.
        if (reportBean == null) {
            return
        }
        mView.showWaitDialog("")
        val model = AllModelSingleton.getCommentModel()
        // The free text is sent only when the selected reason's type is "1"; other reasons send an
        // empty text.
        val disposable = model.addCommentReport(
                UserUtils.getUserIDByAppId(appId), appId, appType,
                "experience",
                bean.comment_id ?: "", "3",
                reportBean.tags_id ?: "", reportBean.tags_name ?: "",
                if (reportBean.type == "1") reportContent else "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    ToastUtils.showShort("举报成功")
                    mView.hideDialog()
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    override fun editDiggCount(bean: ForumCommentBean, count: String) {
        // The bean's digg_count changes only after the server accepts the new count, and then the
        // adapter is refreshed so the list shows it.
        val disposable = AllModelSingleton.getForumModel().editCommentDiggCount(experienceId, bean.comment_id, count,appId,appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    bean.digg_count = count
                    mView.refreshAdapter()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    /**
     * Uses the same compress-and-upload stages as addComment. A remote URL is kept as is, and an
     * empty path clears the image.
     */
    override fun updateComment(bean: ForumCommentBean, content: String, imgPath: String, position: Int) {
        mView.showWaitDialog("")
        val disposable = Observable.just(imgPath)
                .map {
                    if (it.isEmpty()) {
                        mutableListOf()
                    } else {
                        if (!it.startsWith("http")) {
                            val builder = Luban.with(BaseApplication.context())
                            builder.compressImg(it)
                        } else {
                            mutableListOf()
                        }
                    }
                }
                .flatMap {
                    if (it.isEmpty()) {
                        ObservableSource<List<String>> {
                            if (checkNotEmpty(imgPath)) {
                                it.onNext(mutableListOf(imgPath))
                            } else {
                                it.onNext(mutableListOf())
                            }
                        }
                    } else {
                        val files = TiKuOnLineHelper.fileToMultipartBody(it)
                        AllModelSingleton.getTiKuLineUploadModel().addNewForumImg(files)
                    }
                }
                .flatMap {
                    // The uploaded URL, or "", is sent with the edit request and kept once it
                    // succeeds.
                    val imgUrl = if (it.isNotEmpty()) it[0] else ""
                    AllModelSingleton.getCommentModel().editExperienceComment(
                            bean.comment_id ?: "",
                            imgUrl,
                            content,appType,appId,UserUtils.getUserIDByAppId(appId)
                    ).map { imgUrl }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The bean is changed in place only after the edit succeeds; the view then
                    // redraws from the same bean.
                    bean.content = content
                    bean.img_url = it
                    mView.updateCommentSuccess()
                    mView.hideDialog()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.hideDialog()
                })
        addDispose(disposable)

    }
    /**
     * 删除提示
     */
    private fun toastDeleteSuccess(isGag: Boolean) {
        // The message reflects whether a gag was applied together with the delete.
        if (isGag) {
            ToastUtils.showShort("删除并禁言成功")
        } else {
            ToastUtils.showShort("删除成功")
        }
    }
}
