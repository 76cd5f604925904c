/*
 * Shows one comment as a header above a pinned-section list of its replies, and lets the user
 * like, oppose, collect, reply to or open a menu on the header comment or any reply. The presenter
 * loads the data and pushes it back through the CommentReplyContract.View callbacks:
 * setCommentData fills the header, and setCommentList or setMoreCommentList fill the adapter.
 * initView must inflate headView before initRecycle attaches it and addListener wires its buttons.
 * Header taps update counts locally and then notify the presenter, while reply-row taps go
 * straight to the presenter. Image picks from the comment dialogs come back through
 * onActivityResult into the imgResult callback that a dialog stored earlier.
 */
package com.lorlezo.lib_comment.fragment

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.marginEnd

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_comment.adapter.CommonReplyAdapter
import com.lorlezo.lib_comment.contract.CommentReplyContract
import com.lorlezo.lib_comment.listener.CommentItemClickListener
import com.lorlezo.lib_comment.presenter.CommentReplyPresenter
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.CommentDialogHelper
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.DaKaHelper
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.CollAnimationUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.ext.linearHor
import com.makeramen.roundedimageview.RoundedImageView
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
import com.zhihu.matisse.Matisse

import kotlinx.android.synthetic.main.fragment_all_reply_comment.*
import kotlinx.android.synthetic.main.head_view_all_reply_comment.view.*

import org.greenrobot.eventbus.EventBus

/**
 * Implements the contract's View itself, so the presenter it returns from getPresenter calls back
 * into this same instance.
 */
class CommentReplyFragment : BasePresenterFragment<String, CommentReplyContract.View, CommentReplyContract.Presenter>(),
    CommentReplyContract.View {

    /**
     * Set once by initRecycle; every list update goes through this reference and is skipped while
     * it is still null.
     */
    private var mAdapter: CommonReplyAdapter? = null
    /**
     * Inflated in initView with no parent and added as the adapter's header view; all header
     * widgets are read from it null-safely.
     */
    private var headView: View? = null
    private val mPresenter: CommentReplyPresenter = CommentReplyPresenter()
    /**
     * The comment shown in the header, kept so that header taps can flip its flags and counts in
     * place.
     */
    private var commentData: CommentListItemBean? = null
    /**
     * Target of the next menu dialog, set either from a reply row (showMenu) or from the header
     * content tap; showCommentMenu does nothing while it is null.
     */
    private var tempCommentData: TempCommentData? = null

    /**
     * Lazy because mActivity is not set when the fragment is constructed; it must be an
     * AppCompatActivity by the time of first use, or the cast throws.
     */
    private val commentDialogHelper: CommentDialogHelper by lazy {
        CommentDialogHelper(mActivity as AppCompatActivity)
    }

    private val collUtils: CollAnimationUtil by lazy {
        CollAnimationUtil(mActivity as AppCompatActivity)
    }
    /**
     * Filled in by a dialog's albumSelected hook and invoked later from onActivityResult with the
     * picked image paths; it stays null until a dialog has registered one.
     */
    private var imgResult: ((MutableList<String>) -> Unit)? = null

    override fun getPresenter(): CommentReplyPresenter = mPresenter

    private fun initRecycle() {
        // Builder(1) makes view type 1 the one that stays pinned at the top while scrolling.
        recycleView.addItemDecoration(
            PinnedHeaderItemDecoration.Builder(1).create()
        )
        val adapter =
            CommonReplyAdapter(ExplosionField.attach2Window(mActivity))
        // Only attaches the header if initView has already inflated it, which is why initView
        // inflates first.
        headView?.let {
            adapter.addHeaderView(it)
        }
        // Reply rows report actions with the row's own ids; unlike the header, no local counts are
        // changed here.
        adapter.setOnItemClickListener(object : CommentItemClickListener {
            override fun onDiggClick(comment_id: String) {
                mPresenter.diggComment(comment_id)
            }

            override fun onOpposClick(comment_id: String) {
                mPresenter.opposComment(comment_id)
            }

            override fun onCollClick(
                comment_id: String,
                questionID: String,
                collView: View,
                isColl: Boolean
            ) {
                // The server call and the toast/animation both run; isColl comes from the adapter
                // and picks which message and state the animation shows.
                mPresenter.collComment(comment_id, questionID)
                collUtils.showCollView(
                    collView,
                    if (isColl) "收藏评论成功" else "取消收藏评论",
                    isColl
                )
            }

            // Stored in the field because showCommentMenu reads its target from tempCommentData
            // rather than taking a parameter.
            override fun showMenu(item: TempCommentData) {
                tempCommentData = item
                showCommentMenu(false)
            }
        })

        // The presenter's context values are copied once here, so reassigning them in the
        // presenter later does not reach the adapter unless they are copied again.
        mAdapter = adapter
        mAdapter?.tabKey = mPresenter.tabKey
        mAdapter?.tabType = mPresenter.tabType

        mAdapter?.commentSource = mPresenter.commentSource
        mAdapter?.appID = mPresenter.appID
        mAdapter?.appType = mPresenter.appType
        mAdapter?.sheetID = mPresenter.sheetID
        mAdapter?.sheetType = mPresenter.sheetType
        mAdapter?.isNeedRecordStudyTime = mPresenter.isNeedRecordStudyTime
        mAdapter?.studyTabKey = mPresenter.studyTabKey

        recycleView.linear().adapter(adapter)
    }

    /**
     * Both study-time calls run only when the presenter asks for recording and has a non-empty
     * studyTabKey; otherwise they do nothing.
     */
    fun recordUserStartStudyTime() {
        if (mPresenter.isNeedRecordStudyTime && mPresenter.studyTabKey.isNotEmpty()) {
            DaKaHelper.recordUserStartStudyTime()
        }
    }

    fun recordUserStudyTime() {
        if (mPresenter.isNeedRecordStudyTime && mPresenter.studyTabKey.isNotEmpty()) {
            DaKaHelper.recordUserStudyTime(
                mPresenter.appID, mPresenter.appType,
                mPresenter.studyTabKey
            )
        }
    }

    override fun refreshSuccess() {
        refreshLayout.finishRefresh()
    }

    override fun loadMoreSuccess() {
        refreshLayout.finishLoadMore()
    }

    /**
     * Replaces the whole list, as on refresh; setMoreCommentList below appends a page instead.
     */
    override fun setCommentList(mList: MutableList<PinnedHeaderEntity<CommentListItemBean>>) {
        mAdapter?.setNewData(mList)
    }

    override fun setMoreCommentList(mList: MutableList<PinnedHeaderEntity<CommentListItemBean>>) {
        mAdapter?.addData(mList)
    }

    /**
     * Does nothing if the header has not been inflated yet, because of the null-safe access.
     */
    override fun setGoneOpposLayout(isGone: Boolean) {
        headView?.opposLayout?.visibility = if (isGone) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    override fun setGoneCollLayout(isGone: Boolean) {
        headView?.collLayout?.visibility = if (isGone) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    override fun setVisibleBottom(visible: Boolean) {
        bottomLayout.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun finishLoadMoreWithNoData() {
        refreshLayout.finishLoadMoreWithNoMoreData()
    }

    /**
     * isHeader decides where count changes from the dialog are written: into commentData and the
     * header texts, or into the matching reply rows of the adapter.
     */
    private fun showCommentMenu(isHeader: Boolean) {
        tempCommentData?.let { temp ->
            commentDialogHelper.showNewCommentMenuDialog(
                mPresenter.tabKey,
                emptyWithDefault(mPresenter.questionID, temp.question_id ?: ""),
                mPresenter.appID, mPresenter.appType, mPresenter.sheetID, mPresenter.sheetType,
                mPresenter.commentSource,
                temp,
                isOfficial = mPresenter.isOfficial,
                chapterId = mPresenter.chapterId,
                albumSelected = {
                    imgResult = it
                },
                result = { commentSource, isSuccess ->
                    if (isSuccess) {
                        // Source 3 and source 1 each post their own event string for other
                        // screens; any other source only refreshes this list.
                        when (commentSource) {
                            3 -> {
                                EventBus.getDefault().post("refresh_comment_list")
                            }
                            1 -> {
                                EventBus.getDefault().post("add_comment")
                            }
                        }
                        // The dialog is hidden whether or not the action succeeded, but the list
                        // is reloaded only on success.
                        mPresenter.refreshData()
                    }
                    hideDialog()
                },
                editCollDiggCount = { isColl, num ->
                    if (isHeader) {
                        // isColl picks the collect count; otherwise the number is the like count.
                        if (isColl) {
                            commentData?.coll_num = num.toString()
                            headView?.collText?.text =
                                if ("1" == commentData?.is_coll()) "已收藏($num)" else "收藏($num)"
                        } else {
                            commentData?.digg_count = num.toString()
                            headView?.diggText?.text =
                                if ("1" == commentData?.is_digg()) "已赞同($num)" else "赞同($num)"
                        }
                    } else {
                        // Item type 2 marks a comment entry in the pinned list
                        mAdapter?.data?.filter {
                            // A comment id can appear in more than one type 2 row, and every match
                            // gets the new count.
                            it.itemType == 2 && it.data.comment_id == tempCommentData?.comment_id
                        }?.forEach {
                            if (isColl) {
                                it.data.coll_num = num.toString()
                            } else {
                                it.data.digg_count = num.toString()
                            }
                        }
                        // The second filter only checks that a row matched, so the redraw happens
                        // just when something changed.
                        if (mAdapter?.data?.filter {
                                it.itemType == 2 && it.data.comment_id == tempCommentData?.comment_id
                            }?.isNotEmpty() == true) {
                            mAdapter?.notifyDataSetChanged()
                        }
                    }
                },
                proSendListener = { showWaitDialog("") })
        }
    }

    /**
     * The header's user info and counts come from this bean; null clears commentData but leaves
     * the previous texts on screen.
     */
    override fun setCommentData(mData: CommentListItemBean?) {
        this.commentData = mData
        mData?.let { data ->
            custom_tiku_replay_user_info.setHeaderLayout(
                true,
                data.nickname,
                data.avatar,
                data.hospital,
                data.colleges_name,
                data.is_official(),
                data.is_examine(),
                data.identity_type,
                data.publish_time,
                "1",
                null,
                R.color.color_2D549A,
                { ARouterUtils.goToPersonalHomePage(mPresenter.appID, mPresenter.appType,
                    UserUtils.getBigUserID(),
                    commentData?.big_user_id,
                    commentData?.user_id,mActivity) }
            )

            // Each counter label pairs a prefix chosen by the matching "1" flag with
            // checkNullOrEmptyReturn0 of the count.
            headView?.commentContent?.text = mData.content
            headView?.diggText?.text =
                if ("1" == mData.is_digg()) "已赞同(${checkNullOrEmptyReturn0(mData.digg_count)})" else "赞同(${checkNullOrEmptyReturn0(
                    mData.digg_count
                )})"
            headView?.opposText?.text =
                if ("1" == mData.is_oppos()) "已反对(${checkNullOrEmptyReturn0(mData.oppos_num)})" else "反对(${checkNullOrEmptyReturn0(
                    mData.oppos_num
                )})"
            headView?.collText?.text =
                if ("1" == mData.is_coll()) "已收藏(${checkNullOrEmptyReturn0(mData.coll_num)})" else "收藏(${checkNullOrEmptyReturn0(
                    mData.coll_num
                )})"

            // The image strip shows only when img_url is non-empty, and reuses the horizontal list
            // for every comment set.
            headView?.rv_reply_img?.apply {
                if (data.img_url.isNullOrEmpty()) {
                    gone()
                } else {
                    visible()
                    // For example, a 1080 px screen at density 3 gives (1080 - 195) * 2 / 7 = 252
                    // px per cell before the margin is taken off.
                    val itemWidth =
                        (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(65f)) * 2 / 7
                    linearHor().adapter(object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_image_view) {
                        override fun convert(helper: BaseViewHolder, item: String) {
                            val iv =
                                helper.itemView as RoundedImageView
                            // Square cells: the width minus the view's end margin, capped at 107
                            // dp, so with 0 margin the example stays at 252 px under a 321 px cap.
                            val width = (itemWidth - (iv.marginEnd)).coerceAtMost(SizeUtils.dp2px(107f))
                            iv.layoutParams = iv.layoutParams.apply {
                                this.width = width
                                this.height = width
                            }
                            GlideApp.with(helper.itemView)
                                .load(item)
                                .apply(GlideHelp.defaultOptions())
                                .into(iv)
                        }
                    }.apply {
                        // img_url holds comma-separated image URLs, one cell per entry.
                        setNewData(data.img_url?.split(",") as MutableList<String>?)
                        // this.data is the image adapter's URL list, so the preview opens the
                        // whole set at the tapped position.
                        setOnItemClickListener { _, view, position ->
                            ConvertImgUtils.showPreviewImg(
                                mActivity, view,
                                this.data, position
                            )
                        }
                    })
                }
            }

        }
    }

    override fun initLayoutId() = R.layout.fragment_all_reply_comment

    /**
     * Order matters: the header must exist before initRecycle adds it and before addListener sets
     * its click handlers.
     */
    override fun initView() {
        headView = layoutInflater
            .inflate(R.layout.head_view_all_reply_comment, null)
        initRecycle()
        addListener()
    }

    private fun addListener() {
        headView?.diggLayout?.clickWithTrigger {
            // The flag is flipped first, so the checks below see the new state; for example, count
            // "5" with is_digg "0" becomes "1" and the count goes to 6.
            commentData?.set_digg(if ("1" == commentData?.is_digg()) "0" else "1")
            var num =
                if (commentData?.digg_count.isNullOrEmpty()) 0 else commentData?.digg_count?.toInt()
                    ?: 0
            // Only a new like plays the explosion on the label and then animates it back to full
            // size and opacity.
            if ("1" == commentData?.is_digg()) {
                ExplosionField.attach2Window(mActivity)
                    .explode(headView?.diggText)
                num += 1
                headView?.diggText?.let { view ->
                    view.animate()
                        .scaleY(1f)
                        .scaleX(1f)
                        .alpha(1f)
                        .start()
                }
            } else {
                // Undoing never takes the count below zero, so an empty or "0" count stays at 0.
                if (num > 0) {
                    num -= 1
                }
            }
            commentData?.digg_count = "$num"
            headView?.diggText?.text =
                if ("1" == commentData?.is_digg()) "已赞同(${checkNullOrEmptyReturn0(commentData?.digg_count)})" else "赞同(${checkNullOrEmptyReturn0(
                    commentData?.digg_count
                )})"
            // The header shows the new count before the server call, which gets an empty id if
            // commentData is null.
            mPresenter.diggComment(commentData?.comment_id ?: "")
        }
        headView?.opposLayout?.clickWithTrigger {
            // Same toggle-then-count pattern as the like button, but with no animation and the raw
            // count string in the label.
            commentData?.set_oppos(if ("1" == commentData?.is_oppos()) "0" else "1")
            var num =
                if (commentData?.oppos_num.isNullOrEmpty()) 0 else commentData?.oppos_num?.toInt()
                    ?: 0
            if ("1" == commentData?.is_oppos()) {
                num += 1
            } else {
                if (num > 0) {
                    num -= 1
                }
            }
            commentData?.oppos_num = "$num"
            headView?.opposText?.text =
                if ("1" == commentData?.is_oppos()) "已反对(${commentData?.oppos_num})" else "反对(${commentData?.oppos_num})"
            mPresenter.opposComment(commentData?.comment_id ?: "")
        }
        headView?.collLayout?.clickWithTrigger {
            // The flag is flipped before the animation, so the message and state shown match the
            // new collect state.
            commentData?.set_coll(if ("1" == commentData?.is_coll()) "0" else "1")
            collUtils.showCollView(
                it,
                if ("1" == commentData?.is_coll()) "收藏评论成功" else "取消收藏评论",
                "1" == commentData?.is_coll()
            )
            var num =
                if (commentData?.coll_num.isNullOrEmpty()) 0 else commentData?.coll_num?.toInt()
                    ?: 0
            if ("1" == commentData?.is_coll()) {
                num += 1
            } else {
                if (num > 0) {
                    num -= 1
                }
            }
            commentData?.coll_num = "$num"
            headView?.collText?.text =
                if ("1" == commentData?.is_coll()) "已收藏(${commentData?.coll_num})" else "收藏(${commentData?.coll_num})"
            // The question id is sent with the comment id so the presenter can file the collection
            // under its question.
            mPresenter.collComment(
                commentData?.comment_id ?: "",
                commentData?.question_id ?: ""
            )
        }
        headView?.commentContent?.clickWithTrigger {
            // Builds a menu target from the header comment; the boolean marks whether it belongs
            // to the current user for this appID, and the blank fields are not known here.
            tempCommentData = TempCommentData(
                commentData?.question_id ?: "",
                commentData?.comment_id ?: "",
                "",
                commentData?.to_user_id ?: "",
                commentData?.content ?: "",
                commentData?.img_url ?: "",
                "",
                "",
                "",
                commentData?.user_id ?: "",
                commentData?.nickname ?: "",
                "",
                commentData?.user_id == UserUtils.getUserIDByAppId(mPresenter.appID ?: ""),
                commentData?.digg_count,
                commentData?.coll_num,
                commentData?.ctime
            )
            // Passing true sends count updates from the menu back into the header instead of the
            // reply rows.
            showCommentMenu(true)
        }

        refreshLayout.setOnRefreshListener {
            mPresenter.refreshData()
        }

        refreshLayout.setOnLoadMoreListener {
            mPresenter.loadMoreData()
        }

        // The bottom bar always replies to the header comment's author; the trailing space after
        // the nickname is part of the name passed in.
        bottomLayout.clickWithTrigger {
            commentDialogHelper.showAddCommentDialog(
                tabKey = mPresenter.tabKey,
                toUserId = commentData?.user_id ?: "",
                toUserName = "${commentData?.nickname} ",
                appId = mPresenter.appID,
                appType = mPresenter.appType,
                commentSource = mPresenter.commentSource,
                questionId = emptyWithDefault(
                    mPresenter.questionID,
                    commentData?.question_id ?: ""
                ),
                sheetId = mPresenter.sheetID,
                sheetTypeId = mPresenter.sheetType,
                commentId = commentData?.comment_id ?: "",
                chapterId = mPresenter.chapterId,
                result = { commentSource, isSuccess ->
                    if (isSuccess) {
                        // Same success handling as the menu dialog: event by source, refresh on
                        // success, hide the dialog in every case.
                        when (commentSource) {
                            3 -> {
                                EventBus.getDefault().post("refresh_comment_list")
                            }
                            1 -> {
                                EventBus.getDefault().post("add_comment")
                            }
                        }
                        mPresenter.refreshData()
                    }
                    hideDialog()
                },
                albumSelected = { imgResult = it },
                proSendListener = { showWaitDialog("") }
            )
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1202 is handled, and its data is read as Matisse image paths.
        when (requestCode) {
            1202 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val imgs = Matisse.obtainPathResult(data)
                    // An empty pick shows a failure toast, and a non-empty one goes to whichever
                    // dialog last set imgResult; if none has, the paths are dropped.
                    if (imgs.size > 0) {
                        imgResult?.invoke(imgs)
                    } else {
                        ToastUtils.showShort("图片选择失败")
                    }
                }
            }
        }
    }
}
