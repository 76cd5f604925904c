package com.lorlezo.lib_comment.presenter

import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_comment.contract.CommentContract
import com.lorlezo.lib_comment.contract.NewCommentContract
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.tiku.ItemTextBooksChildBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.extensions.compressImg
import com.lorlezo.lib_model.help.WebManager
import top.zibin.luban.Luban
import io.reactivex.Observable

/**
 * Presenter of NewCommentFragment. The comment lists of every source (question, paper, chapter,
 * course, forum, experience, collections, a user's own) are CommentPresenter's, which this one
 * drives through a view that hands its calls on; the hot pages of one question (source
 * "question_hot", one sort each) and the forum-comment actions are done here.
 */
class NewCommentPresenter : BasePresenter<NewCommentContract.View>(), NewCommentContract.Presenter {

    val core = CommentPresenter()
    var sort = ""
    private var hotPage = 1
    private val PAGE_SIZE = 10

    override fun takeView(view: NewCommentContract.View) {
        super.takeView(view)
        core.takeView(CoreView(view))
    }

    override fun dropView() {
        core.dropView()
        super.dropView()
    }

    override fun initData(bundle: Bundle?) {
        core.initData(bundle)
        sort = bundle?.getString("sort") ?: ""
    }

    override fun refresh() {
        core.refresh()
        // The hot pages sit under the hot screen's own title bar.
        if (core.commentSource == "question_hot") {
            mView.hideTitleLayout()
            mView.hideBottomLayout()
        }
    }

    fun setScrollToNew(scrollToNew: Boolean) {
        core.scrollToNew = scrollToNew
    }

    override fun requestCommonTitle(titleId: String) {
        addDispose(ioToMainThread(AllModelSingleton.iiKuLineModel.getCaseCommonTitles(core.appID, core.appType, titleId))
            .subscribe({ titles -> titles.firstOrNull()?.let { mView.showCommonTitle(it) } }, { it.printStackTrace() }))
    }

    override fun refreshData() {
        if (core.commentSource == "question_hot") {
            hotPage = 1
            getHotPage()
        } else {
            core.refreshData()
        }
    }

    override fun loadMoreData() {
        if (core.commentSource == "question_hot") {
            hotPage++
            getHotPage()
        } else {
            core.loadMoreData()
        }
    }

    /** One page of a question's comments in the order of this page's sort (hot, digg, new, reply). */
    private fun getHotPage() {
        val page = hotPage
        addDispose(ioToMainThread(AllModelSingleton.getCommentModel().getCommentHotByQuestionID(
            UserUtils.getUserIDByAppId(core.appID), core.appID, core.appType, core.tabKey, page, PAGE_SIZE,
            core.questioID, sort, core.tabType))
            .subscribe({ data ->
                val rows: MutableList<PinnedHeaderEntity<Any>> = (data.list ?: arrayListOf<CommentListItemBean>())
                    .map { PinnedHeaderEntity<Any>(it, 2, "") }.toMutableList()
                if (page == 1) {
                    mView.showCommentData(rows)
                    mView.refreshSuccess()
                } else {
                    mView.addCommentData(rows)
                    mView.loadMoreSuccess()
                }
                if (rows.size < PAGE_SIZE) mView.loadMoreSuccessNoMore()
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
                if (page > 1 && hotPage == page) hotPage--
                if (page == 1) mView.refreshSuccess() else mView.loadMoreSuccess()
            }))
    }

    override fun refreshCollData() = core.refreshCollData()

    override fun loadMoreCollData() = core.loadMoreCollData()

    override fun goToQuestionDetail(position: Int, item: CommentListItemBean?) = core.goToQuestionDetail(position)

    override fun goMyComment() = core.goMyComment()

    override fun getQuestionDetail(questioID: String, position: Int, item: CommentListItemBean?) =
        core.getQuestionDetail(questioID, position)

    override fun collComment(commentID: String, questioID: String) = core.collComment(commentID, questioID)

    override fun opposComment(commentID: String) = core.opposComment(commentID)

    override fun diggComment(commentID: String) = core.diggComment(commentID)

    override fun setCommentIsHaveMy() = core.setCommentIsHaveMy()

    override fun initTitleLayout() = core.initTitleLayout()

    override fun getCommentAd(currentPosition: Int) {
        if (core.commentSource == "question_hot") refreshData() else core.getCommentAd(currentPosition)
    }

    /** A picked local picture is compressed and uploaded first; a URL or no picture goes as it is. */
    private fun uploadImg(imgPath: String): Observable<String> {
        if (imgPath.isEmpty() || imgPath.startsWith("http")) return Observable.just(imgPath)
        return Observable.fromCallable { Luban.with(BaseApplication.context()).compressImg(imgPath) }
            .flatMap { AllModelSingleton.getTiKuLineUploadModel().addNewForumImg(TiKuOnLineHelper.fileToMultipartBody(it)) }
            .map { it.firstOrNull() ?: "" }
    }

    override fun addForumComment(bean: CommentListItemBean?, content: String, imgPath: String) {
        mView.showWaitDialog("")
        addDispose(ioToMainThread(uploadImg(imgPath).flatMap {
            AllModelSingleton.getForumModel().addForumComment(bean?.circle_id, bean?.comment_id, content, it, core.appID, core.appType)
        }).subscribe({
            bean?.reply_num = "${bean?.reply_num.checkNullOrEmptyReturn0().toInt() + 1}"
            mView.refreshAdapter()
            mView.hideDialog()
        }, {
            ToastUtils.showShort(WebManager.setThrowable(it))
            mView.hideDialog()
        }))
    }

    override fun updateForumComment(bean: CommentListItemBean?, content: String, imgPath: String) {
        mView.showWaitDialog("")
        var img = ""
        addDispose(ioToMainThread(uploadImg(imgPath).flatMap {
            img = it
            AllModelSingleton.getForumModel().editForumComment(bean?.circle_id, bean?.comment_id, content, it, core.appID, core.appType)
        }).subscribe({
            bean?.content = content
            bean?.img_url = img
            mView.refreshAdapter()
            mView.hideDialog()
        }, {
            ToastUtils.showShort(WebManager.setThrowable(it))
            mView.hideDialog()
        }))
    }

    /** An official may gag the writer for some days (day) while deleting. */
    override fun deleteForumComment(bean: CommentListItemBean?, isGagDelete: Boolean, isGag: Boolean, day: String, result: () -> Unit) {
        val delete = AllModelSingleton.getCommentModel().deleteForumComment(bean?.circle_id ?: "", bean?.comment_id ?: "", core.appID, core.appType)
        val request = if (isGag) delete.flatMap {
            AllModelSingleton.iiKuLineModel.userGag(bean?.big_user_id, bean?.user_id, day, "1", core.appID, core.appType)
        } else delete
        addDispose(ioToMainThread(request).subscribe({
            ToastUtils.showShort("删除成功")
            result()
        }, { ToastUtils.showShort(WebManager.setThrowable(it)) }))
    }

    override fun diggForumComment(bean: CommentListItemBean?) {
        addDispose(ioToMainThread(AllModelSingleton.getCommentModel().diggForumComment(bean?.circle_id ?: "", bean?.comment_id ?: "", core.appID, core.appType))
            .subscribe({}, { ToastUtils.showShort(WebManager.setThrowable(it)) }))
    }

    override fun collForumComment(bean: CommentListItemBean?) {
        addDispose(ioToMainThread(AllModelSingleton.getForumModel().collForumComment(bean?.circle_id, bean?.comment_id, core.appID, core.appType))
            .subscribe({}, { ToastUtils.showShort(WebManager.setThrowable(it)) }))
    }

    override fun reportForum(bean: CommentListItemBean?, reportBean: OnLineReportData?, reportContent: String) {
        addDispose(ioToMainThread(AllModelSingleton.iiKuLineModel.reportForumContent(bean?.comment_id, bean?.circle_id, reportBean?.tags_id, reportContent))
            .subscribe({ ToastUtils.showShort("举报成功") }, { ToastUtils.showShort(WebManager.setThrowable(it)) }))
    }

    override fun editForumDiggCount(bean: CommentListItemBean?, count: String) {
        addDispose(ioToMainThread(AllModelSingleton.getForumModel().editCommentDiggCount(bean?.circle_id, bean?.comment_id, count, core.appID, core.appType))
            .subscribe({
                bean?.digg_count = count
                mView.refreshAdapter()
            }, { ToastUtils.showShort(WebManager.setThrowable(it)) }))
    }

    /** Hands CommentPresenter's view calls on to this screen's view. */
    @Suppress("UNCHECKED_CAST")
    private inner class CoreView(private val v: NewCommentContract.View) : CommentContract.View, IBaseView by v {
        override fun setTitle(title: String) = v.setTitle(title)
        override fun hideBottomLayout() = v.hideBottomLayout()
        override fun hideTitleLayout() = v.hideTitleLayout()
        override fun showTab(titles: Array<String>) = v.showTab(titles)
        override fun setVisibleTab(visible: Boolean) = v.setVisibleTab(visible)
        override fun showCommentData(mList: MutableList<PinnedHeaderEntity<CommentListItemBean>>) {
            // A question's hot section header leads to all its hot comments (QuestionHotActivity).
            if (core.commentSource == "question") mList.firstOrNull { it.itemType == 1 && it.pinnedHeaderName == "最热评论" }?.pinnedTag = "hot"
            v.showCommentData(mList as MutableList<PinnedHeaderEntity<Any>>)
        }
        override fun showCollCommentdata(mList: MutableList<PinnedHeaderEntity<CommentListItemBean>>) =
            v.showCollCommentdata(mList as MutableList<PinnedHeaderEntity<Any>>)
        override fun loadMoreSuccess() = v.loadMoreSuccess()
        override fun loadMoreSuccessNoMore() = v.loadMoreSuccessNoMore()
        override fun initRecycleView() = v.initRecycleView()
        override fun refreshSuccess() = v.refreshSuccess()
        override fun setGoneRecycleView(isGone: Boolean) = v.setGoneRecycleView(isGone)
        override fun setGoneCollRecycleView(isGone: Boolean) = v.setGoneCollRecycleView(isGone)
        override fun recycleViewsmoothScrollToPosition(position: Int) = v.recycleViewsmoothScrollToPosition(position)
        override fun refreshAdapter(position: Int, bean: OnlineQuestionBean) {
            // A question of a case carries the id of the case's common title.
            if (bean.title_id.isNotEmpty() && bean.title_id != "0") requestCommonTitle(bean.title_id)
            v.refreshAdapter(position, bean)
        }
        override fun refreshAdapter(position: Int, lectureInfo: ItemTextBooksChildBean) = v.refreshAdapter(position, lectureInfo)
        override fun changeQuestionID(quesId: String) = v.changeQuestionID(quesId)
        override fun changeCRewardLayout() = v.changeCRewardLayout()
        override fun addCommentData(mList: MutableList<PinnedHeaderEntity<CommentListItemBean>>) =
            v.addCommentData(mList as MutableList<PinnedHeaderEntity<Any>>)
        override fun notifyAdapterDataChange() = v.notifyAdapterDataChange()
        override fun showMyCommentStatus(isHaveMy: Boolean, isShow: Boolean) = v.showMyCommentStatus(isHaveMy, isShow)
    }
}
