package com.lorlezo.module_forum.fragment

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.bean.forum.ForumItemDetailBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.ForumDialogHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.CollAnimationUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.smoothScrollerLinear
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.adapter.AdapterForumComment
import com.lorlezo.module_forum.contract.ForumItemDetailsContract
import com.lorlezo.module_forum.presenter.ForumItemDetailsPresenter
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.fragment_forum_item_details.*

/**
 * One forum post (route /module_forum/ForumItemDetailsActivity, extra circle_id): the post in the
 * list header, then its paged comments. Liking, collecting, reporting, commenting and the author's
 * or an official's edit and delete go through ForumItemDetailsPresenter (whose refresh() loads the
 * post when the fragment starts); the dialog callbacks are the *Action and *Callback classes of this package.
 */
class ForumItemDetailsFragment : BasePresenterFragment<String, ForumItemDetailsContract.View, ForumItemDetailsContract.Presenter>(), ForumItemDetailsContract.View {
    val mPresenter = ForumItemDetailsPresenter()
    internal var imgResult: ((List<String>) -> Unit)? = null
    internal val mForumDialogHelper: ForumDialogHelper by lazy { ForumDialogHelper(mActivity as AppCompatActivity) }
    internal val collUtils: CollAnimationUtil by lazy { CollAnimationUtil(mActivity as AppCompatActivity) }
    private val mAdapter: AdapterForumComment by lazy { AdapterForumComment(ExplosionField.attach2Window(mActivity)) }
    private val mHeaderView by lazy {
        LayoutInflater.from(rv_forum_comment.context).inflate(R.layout.header_forum_item_details, rv_forum_comment, false)
    }

    override fun getPresenter(): IPresenter<ForumItemDetailsContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_forum_item_details

    override fun initView() {
        super.initView()
        rv_forum_comment.smoothScrollerLinear().adapter(mAdapter)
        mAdapter.setHeaderAndEmpty(true)
        mAdapter.addHeaderView(mHeaderView)
        srl_forum_details.setOnLoadMoreListener { mPresenter.getMoreComment() }
        addListener()
    }

    private fun addListener() {
        tv_forum_back.clickWithTrigger { finishActivity() }
        iv_forum_more.clickWithTrigger {
            val info = mPresenter.info ?: return@clickWithTrigger
            mForumDialogHelper.showForumCMenuDialog(info.nickname, info.title, UserUtils.bigIsOfficial,
                    info.big_user_id == UserUtils.bigUserID,
                    report = { mForumDialogHelper.showReportDialog(info.nickname, info.title, true, PostReportSubmitCallback(this)) },
                    edite = EditPostAction(this),
                    delete = DeletePostCallback(this),
                    banOfficial = GagDeletePostCallback(this))
        }
        ll_forum_digg.clickWithTrigger { mPresenter.diggCircle() }
        ll_forum_coll.clickWithTrigger { mPresenter.collCircle() }
        tv_comment_my.clickWithTrigger {
            mForumDialogHelper.showWriteCDialog(imageSelectFun = { imgResult = it },
                    submitFun = { content, imgPath -> mPresenter.addComment(null, null, content, imgPath, false) })
        }
        mAdapter.setToUserHomeListener {
            ARouterUtils.goToPersonalHomePage(mPresenter.appId, mPresenter.appType, UserUtils.bigUserID, it.big_user_id, it.user_id, mActivity)
        }
        mAdapter.setToReplyListener { parent, item ->
            mForumDialogHelper.showWriteCDialog(to_big_user_id = item.big_user_id ?: "", to_small_user_name = item.nickname ?: "",
                    imageSelectFun = ReplyImageSelectCallback(this),
                    submitFun = ReplySubmitCallback(this, parent ?: item, item))
        }
        mAdapter.setDiggCommentListener { mPresenter.diggComment(it) }
        mAdapter.setOrderListener {
            rv_forum_comment.scrollToPosition(1)
            mPresenter.currentCommentType = it
            mPresenter.getComment()
        }
        mAdapter.setShowMenuListener { parentBean, itemBean, pIndex, cIndex ->
            mForumDialogHelper.showForumCMenuDialog(itemBean.nickname, itemBean.content, UserUtils.bigIsOfficial,
                    itemBean.big_user_id == UserUtils.bigUserID,
                    reply = MenuReplyDialogAction(this, itemBean, parentBean ?: itemBean),
                    report = CommentReportDialogAction(this, itemBean),
                    edite = EditCommentDialogAction(this, itemBean),
                    delete = DeleteCommentCallback(this, itemBean, pIndex, cIndex),
                    banOfficial = GagDeleteCommentCallback(this, itemBean, pIndex, cIndex),
                    editeNum = EditDiggCountCallback(this, itemBean))
        }
    }

    /** Same index rules as ExperienceItemDetailsFragment: parentIndex counts the header view. */
    internal fun deleteCommentResult(bean: ForumCommentBean, parentIndex: Int, childIndex: Int) {
        if (childIndex == -1) {
            mAdapter.remove(parentIndex - mAdapter.headerLayoutCount)
        } else {
            mAdapter.getItem(parentIndex - mAdapter.headerLayoutCount)?.data?.reply_comment?.let { replyComment ->
                if (replyComment.size > childIndex) {
                    replyComment.remove(bean)
                    mAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun showDetailData(bean: ForumItemDetailBean) {
        mAdapter.setAuthorId(bean.big_user_id ?: "")
        mHeaderView.findViewById<TextView>(R.id.tv_forum_d_title).text = bean.title
        mHeaderView.findViewById<TextView>(R.id.tv_forum_d_user).text = bean.nickname
        mHeaderView.findViewById<TextView>(R.id.tv_forum_d_content).text = bean.content
        mHeaderView.findViewById<TextView>(R.id.tv_forum_d_info).text = "${bean.ctime ?: ""}  ${bean.browse_count ?: "0"}次浏览"
        refreshDiggAndColl()
    }

    private fun refreshDiggAndColl() {
        val info = mPresenter.info ?: return
        iv_forum_digg.setImageResource(if (info.is_digg == "1") R.drawable.icon_zan_red else R.drawable.icon_zan_gray)
        tv_forum_digg.text = info.digg_count ?: "0"
        iv_forum_coll.setImageResource(if (info.is_coll == "1") R.drawable.ico_collect_h else R.drawable.ico_collect_n)
        tv_forum_coll.text = if (info.is_coll == "1") "已收藏" else "收藏"
    }

    override fun loadFailed() {
        showLoadDataNetError { mPresenter.getCircleDetail(mPresenter.circleId) }
    }

    /** The like toggled on the server: flip it and its count here. */
    override fun showDiggResult() {
        mPresenter.info?.let {
            val count = it.digg_count?.toIntOrNull() ?: 0
            if (it.is_digg == "1") {
                it.is_digg = "0"
                it.digg_count = (count - 1).coerceAtLeast(0).toString()
            } else {
                it.is_digg = "1"
                it.digg_count = (count + 1).toString()
            }
        }
        refreshDiggAndColl()
    }

    override fun showCollResult() {
        mPresenter.info?.let {
            it.is_coll = if (it.is_coll == "1") "0" else "1"
            collUtils.showCollView(ll_forum_coll, if (it.is_coll == "1") "收藏成功" else "取消收藏成功", it.is_coll == "1")
        }
        refreshDiggAndColl()
    }

    override fun showCommentList(list: MutableList<PinnedHeaderEntity<ForumCommentBean>>, isHaveMore: Boolean, isNeedToScrollComment: Boolean) {
        mAdapter.setNewData(list)
        if (isHaveMore) srl_forum_details.finishLoadMore() else srl_forum_details.finishLoadMoreWithNoMoreData()
        if (isNeedToScrollComment) rv_forum_comment.scrollToPosition(1)
    }

    override fun showMoreCommentList(list: MutableList<PinnedHeaderEntity<ForumCommentBean>>, isHaveMore: Boolean) {
        mAdapter.addData(list)
        if (isHaveMore) srl_forum_details.finishLoadMore() else srl_forum_details.finishLoadMoreWithNoMoreData()
    }

    override fun updateCommentSuccess() {
        mAdapter.notifyDataSetChanged()
    }

    /** A new top-level comment goes right after the comment header (data index 1). */
    override fun sendCommentSuccess(bean: PinnedHeaderEntity<ForumCommentBean>) {
        if (mAdapter.data.isEmpty()) mAdapter.addData(bean) else mAdapter.addData(1, bean)
        rv_forum_comment.smoothScrollToPosition(1)
    }

    override fun showFollowSuccess() {
        ToastUtils.showShort("关注成功")
    }

    override fun showDataPushComment() {
        rv_forum_comment.smoothScrollToPosition(1)
    }

    override fun refreshAdapter() {
        mAdapter.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1202 && resultCode == Activity.RESULT_OK) {
            val mPath = Matisse.obtainPathResult(data)
            if (mPath.size > 0) imgResult?.invoke(mPath) else ToastUtils.showShort("图片选择失败")
        }
    }

    override fun isUseEmptyView(): Boolean = true
}
