/*
 * Backs a screen with two comment sections within one circle: comments the user posted and
 * comments the user collected. The refresh path zips both lists into one flat list of section rows
 * and shares pageInfo with the load-more path, so refresh must run before more pages load. Add,
 * edit, delete, like and uncollect each run one Rx chain on the io scheduler, deliver on the main
 * thread, and register the disposable with addDispose.
 */
package com.lorlezo.module_forum.presenter

import android.os.Bundle

import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.PageInfo
import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.compressImg
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_forum.contract.ForumCollAMyCContract

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

import top.zibin.luban.Luban

class ForumCollAMyCPresenter : BasePresenter<ForumCollAMyCContract.View>(),
    ForumCollAMyCContract.Presenter {

    var categoryId: String? = ""
    var categoryChildId: String? = ""
    var circleId: String? = ""
    var bigUserId:String? = ""

    var appId: String = ""
    var appType: String = ""
    /**
     * Must run before any request, since every call sends circleId, appId and appType; a null
     * bundle leaves the ids null and passes null through detailAppId and detailAppType.
     */
    override fun initData(bundle: Bundle?) {
        categoryId  = bundle?.getString("category_id")
        categoryChildId = bundle?.getString("category_child_id")
        circleId = bundle?.getString("circle_id")
        bigUserId = bundle?.getString("big_user_id")
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
    }

    override fun refresh() {
        getCommentList(false)
    }
    /**
     * Tracks only the collected list's paging, because the posted list always comes as page 1 with
     * size 100 and is never paged further.
     */
    private var pageInfo = PageInfo()
    override fun getCommentList(isNeedScrollToTop: Boolean) {
        val list = ArrayList<PinnedHeaderEntity<ForumCommentBean>>()
        pageInfo.reset()
        // Both requests run in parallel, and zip waits for both; if either fails, the whole
        // refresh goes to the error branch and shows the empty view.
        val disposable = Observable.zip(
            AllModelSingleton.getCommentModel().getForumMyOrCollCommentByCircle(circleId, "my",appId,appType, 1, 100).subscribeOn(Schedulers.io()),
            AllModelSingleton.getCommentModel().getForumMyOrCollCommentByCircle(
                circleId, "coll",appId,appType,
                pageInfo.page, pageInfo.pageSize
            ).subscribeOn(Schedulers.io()),
            BiFunction<List<ForumCommentBean>,List<ForumCommentBean>,Boolean>{ firstT, secondT ->
                list.add(PinnedHeaderEntity(ForumCommentBean(),1,"我发布的评论"))
                // An empty section still gets one row with comment_id "-1000", so the view has an
                // item to draw under that section's title.
                if (firstT.isEmpty()){
                    val itemBean = ForumCommentBean()
                    itemBean.comment_id = "-1000"
                    list.add(PinnedHeaderEntity(itemBean,2,"我发布的评论"))
                }else{
                    firstT.forEach {
                        list.add(PinnedHeaderEntity(it,2,"我发布的评论"))
                    }
                }

                list.add(PinnedHeaderEntity(ForumCommentBean(),1,"我收藏的评论"))
                if (secondT.isEmpty()){
                    val itemBean = ForumCommentBean()
                    itemBean.comment_id = "-1000"
                    list.add(PinnedHeaderEntity(itemBean,2,"我收藏的评论"))
                }else{
                    secondT.forEach {
                        // Only collected items are flagged isColl; posted items keep their
                        // default.
                        it.isColl = true
                        list.add(PinnedHeaderEntity(it,2,"我收藏的评论"))
                    }
                }
                // The result is true only when both lists are empty. In that case the built list
                // is dropped and pageInfo is not advanced.
                return@BiFunction firstT.isEmpty() && secondT.isEmpty()
            }
        ).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            {
                if(it){
                    mView.showMyHaveCollEmpty()
                }else{
                    // Advancing here makes the next getMoreCommentList ask for the collected page
                    // after the one just shown.
                    pageInfo.nextPage()
                    mView.showRefreshData(list)
                    if (isNeedScrollToTop) {
                        mView.scrollToTop()
                    }
                }
            },{
                mView.showMyHaveCollEmpty()
            }
        )
        addDispose(disposable)
    }


    override fun getMoreCommentList() {
        val disposable = AllModelSingleton.getCommentModel().getForumMyOrCollCommentByCircle(
            circleId, "coll",appId,appType,
            pageInfo.page, pageInfo.pageSize
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    val list = ArrayList<PinnedHeaderEntity<ForumCommentBean>>()
                    it.forEach{bean->
                        bean.isColl = true
                        list.add(PinnedHeaderEntity(bean,2,"我收藏的评论"))
                    }
                    // The hasMore flag assumes a full page means more may follow. For example,
                    // with pageSize 20, 20 returned items gives true and 7 gives false.
                    mView.showMoreData(list, it.size == pageInfo.pageSize)
                    pageInfo.nextPage()
                }, {
                    // On failure pageInfo is not advanced, so a retry asks for the same page
                    // again.
                    mView.showMoreData(ArrayList(),false)
                }
            )
        addDispose(disposable)
    }

    override fun diggComment(bean: ForumCommentBean) {
        // Success and failure are both ignored, so the view gets no feedback from a like.
        val disposable = AllModelSingleton.getCommentModel().diggForumComment(bean.circle_id?:"", bean.comment_id,appId,appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, {})
        addDispose(disposable)
    }

    override fun addComment(
        bean: ForumCommentBean?,
        content: String,
        imgPath: String
    ) {
        mView.showWaitDialog("")
        // A local file path (no "http" prefix) is compressed, then uploaded. An empty path gives no
        // image. A path that is already a URL skips upload and is passed on unchanged in the next
        // step.
        val disposable = Observable.just(imgPath).map {
            // An empty path becomes an empty list here, and the next step then emits an empty
            // list, which gives the comment an empty image URL.
            if (it.isEmpty()) {
                return@map ArrayList<String>()
            }
            if (!it.startsWith("http")) {
                return@map Luban.with(BaseApplication.context()).compressImg(it)
            }
            return@map ArrayList<String>()
        }.flatMap {
            // An empty list here means either no image or an existing URL, and
            // checkNotEmpty(imgPath) decides between them. Only compressed local files go to the
            // upload endpoint.
            if (it.isEmpty()){
                ObservableSource<List<String>> {ob->
                    if (checkNotEmpty(imgPath)) {
                        ob.onNext(mutableListOf(imgPath))
                    } else {
                        ob.onNext(ArrayList())
                    }
                }
            }else{
                AllModelSingleton.getTiKuLineUploadModel()
                    .addNewForumImg(TiKuOnLineHelper.fileToMultipartBody(it))
            }
        }.flatMap {
            // The first URL in the upload result becomes the image. A null bean sends a null
            // comment_id.
            AllModelSingleton.getForumModel().addForumComment(circleId,bean?.comment_id,content,if (it.isEmpty()){ "" }else{it[0]},appId,appType)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            {
                // Other screens listening on EventBus get this string, and then the list reloads
                // and scrolls to the top so the new comment can be seen.
                EventBus.getDefault().post("comment_circle_add")
                ToastUtils.showShort("发布成功")
                getCommentList(true)
                mView.hideDialog()
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
                mView.hideDialog()
            }
        )
        addDispose(disposable)
    }

    override fun deleteComment(bean: ForumCommentBean, result: () -> Unit) {
        // comments older than 24 hours can no longer be deleted
        if (TimeUtils.getNowMills() - (bean.ctime.checkNullOrEmptyReturn0().toLong() * 1000) >= 1000 * 60 * 60 * 24) {
            ToastUtils.showShort("发布评论时间超出24小时，不可删除")
            return
        }
        val disposable =
            AllModelSingleton.getCommentModel().deleteForumComment(bean.circle_id ?: "", bean.comment_id ?: "",appId,appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    ToastUtils.showShort("删除成功")
                    // The caller's callback, for example to remove the row, runs only after the
                    // server confirms.
                    result.invoke()
                    mView.hideDialog()
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    override fun updateComment(bean: ForumCommentBean, content: String,imgPath: String) {
        mView.showWaitDialog("")
        // Captured so the success branch can write the final URL back onto the bean.
        var imgUrl = ""
        val disposable = Observable.just(imgPath).map {
            if (it.isEmpty()) {
                return@map ArrayList<String>()
            }
            if (!it.startsWith("http")) {
                return@map Luban.with(BaseApplication.context()).compressImg(it)
            }
            return@map ArrayList<String>()
        }.flatMap {
            if (it.isEmpty()){
                ObservableSource<List<String>> {ob->
                    if (checkNotEmpty(imgPath)) {
                        ob.onNext(mutableListOf(imgPath))
                    } else {
                        ob.onNext(ArrayList())
                    }
                }
            }else{
                AllModelSingleton.getTiKuLineUploadModel()
                    .addNewForumImg(TiKuOnLineHelper.fileToMultipartBody(it))
            }
        }.flatMap {
            // An existing http URL is kept as is, and an empty path clears the image.
            imgUrl = if (it.isEmpty()){ "" }else{it[0]}
            AllModelSingleton.getForumModel().editForumComment(bean.circle_id, bean.comment_id, content,imgUrl,appId, appType)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            // The bean passed in is changed in place only after the server accepts the edit, so
            // the view shows the new text and image once showUpdateSuccess runs.
            bean.content = content
            bean.img_url = imgUrl
            mView.showUpdateSuccess()
            mView.hideDialog()
        },{
            ToastUtils.showShort(WebManager.setThrowable(it))
            mView.hideDialog()
        })
        addDispose(disposable)
    }



    override fun cancelCollComment(bean: ForumCommentBean, result: () -> Unit) {
        val disposable =
            AllModelSingleton.getForumModel().collForumComment(bean.circle_id,bean.comment_id,appId,appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        result()
                    }, {})
        addDispose(disposable)
    }


}
