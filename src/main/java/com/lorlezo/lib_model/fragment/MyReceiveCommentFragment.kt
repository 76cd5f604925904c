/*
 * Shows a paged list of comments the user has received, with pull-to-refresh and load-more both
 * passed to the presenter, whose results come back through the contract view methods
 * showMessageData, showMoreData, refreshAdapter and noMoreData. Taps on an item's child views
 * either like it, open its detail, open its reply thread, or, when it has no replies yet, open a
 * write dialog chosen by the item's t_type. Write dialogs hand over an image-picker callback that
 * is stored in imgResult and run when the picker result with request code 1202 reaches
 * onActivityResult.
 */
package com.lorlezo.lib_model.fragment

import android.app.Activity
import android.content.Intent
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.adapter.MyReceiveCommentAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.linetiku.PraiseOrCommentMsgBean
import com.lorlezo.lib_model.contract.MyReceiveCommentContract
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.CommentDialogHelper
import com.lorlezo.lib_model.help.ErrorCDialogHelper
import com.lorlezo.lib_model.help.ForumDialogHelper
import com.lorlezo.lib_model.presenter.MyReceiveCommentPresenter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.fragment_my_receive_comment.*

/**
 * @Description 我收到的评论
 */
class MyReceiveCommentFragment: BasePresenterFragment<String, MyReceiveCommentContract.View,MyReceiveCommentContract.Presenter>(),
    MyReceiveCommentContract.View {


    // Single presenter instance: getPresenter returns it and every listener below calls it
    // directly, so refresh, paging and posting share one presenter's state.
    var mPresenter= MyReceiveCommentPresenter()

    override fun getPresenter(): MyReceiveCommentPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_my_receive_comment

    }

    // Pending image-picker callback from whichever write dialog set it last; onActivityResult runs
    // it and clears it, so a later result with the same code finds nothing to call.
    private var imgResult: ((result:MutableList<String>)->Unit)? = null
    override fun initView() {
        // Adapter and listeners are wired before the first refreshData so the first page lands in
        // a list that is already bound and refreshable.
        initAdapter()
        initListener()
        mPresenter.refreshData()
    }


    private val mAdapter by lazy { MyReceiveCommentAdapter() }

    private fun initAdapter(){
        rv_receive_comment.linear().adapter(mAdapter)
        // Shown in place of the rows whenever the adapter holds no items.
        mAdapter.setEmptyView(showLogoNullDataView("您还没收到评论"))
        // A blank 25dp footer keeps some empty space below the last row.
        val footerView = TextView(mActivity)
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(25f).toInt())
        footerView.layoutParams = layoutParams
        mAdapter.addFooterView(footerView)
    }
    private fun initListener(){
        srl_receive_comment.setOnRefreshListener {
            mPresenter.refreshData()
        }
        srl_receive_comment.setOnLoadMoreListener {
            mPresenter.loadMoreData()
        }
        // getOrNull skips clicks whose position no longer maps to an item, for example after the
        // data was replaced.
        mAdapter.setOnItemChildClickListener { _, view, position ->
            mAdapter.data.getOrNull(position)?.let { item->
                when(view.id){
                    R.id.tv_digg->{
                        mPresenter.diggComment(item)
                    }
                    R.id.tv_reply->{
                        // Only when the reply count reads as "0" does tapping reply open a
                        // new-comment dialog; any other count goes to the existing thread through
                        // goToReply.
                        if (checkNullOrEmptyReturn0(item.reply_num) == "0"){
                            // "21" and "25" use the question comment dialog, "22"/"23" and "26"
                            // the forum dialog posting through different presenter methods, "24"
                            // the error-correction dialog; any other t_type does nothing.
                            when(item.t_type){
                                "21","25"->{
                                    showAddCommentDialog(item)
                                }
                                "22","23"->{//论坛
                                    mForumDialogHelper.showWriteCDialog(
                                        imgResult = { imgResult = it },
                                        onClickListener = { content, uriPaths ->
                                            mPresenter.addForumComment(item, content, uriPaths)
                                        })
                                }
                                "24"->{//纠错
                                    // A null user id or nickname is passed as an empty string.
                                    mECHelper.showWriteECDialog(
                                        item.from_big_user_id ?: "",
                                        item.nickname ?: "",
                                        albumSelected = { imgResult = it },
                                        addErrorCListener = { content, uriPaths ->
                                            mPresenter.addErrorComment(item, content, uriPaths)
                                        })
                                }
                                "26"->{
                                    mForumDialogHelper.showWriteCDialog(
                                        imgResult = { imgResult = it },
                                        onClickListener = { content, uriPaths ->
                                            mPresenter.addExamProgressComment(item, content, uriPaths)
                                        })
                                }
                            }
                        }else{
                            mPresenter.goToReply(item)
                        }
                    }
                    // The row container and both text views all lead to the same jumpDetail call.
                    R.id.ll_to_detail->{//点击item跳转到对应的区块
                        mPresenter.jumpDetail(item)
                    }
                    R.id.tv_content->{//跳到详情
                        mPresenter.jumpDetail(item)
                    }
                    R.id.tv_my_content->{//跳到详情
                        mPresenter.jumpDetail(item)
                    }
                }
            }
        }
    }
    // Helpers are built on first use with the host cast to AppCompatActivity; the cast throws if
    // the host is any other Activity.
    private val mForumDialogHelper by lazy { ForumDialogHelper(mActivity as AppCompatActivity) }
    private val commentDialogHelper by lazy { CommentDialogHelper(mActivity as AppCompatActivity) }
    private fun showAddCommentDialog(data: PraiseOrCommentMsgBean){
        val questionType: String
        // Examples: t_type "25" gives textbook_for_customs_clearance even when the sheet condition
        // also holds; t_type "21" with tab_key "sheet" and sheet_type "110" gives small_copy;
        // t_type "21" with tab_key "chapter" gives question.
        when{
            data.t_type == "25"->{
                questionType = "textbook_for_customs_clearance"
            }
            data.tab_key == "sheet" && data.sheet_type == "110" -> {
                questionType = "small_copy"
            }
            else -> {
                questionType = "question"
            }
        }
        // The wait dialog is shown when sending starts and hidden in result whether or not the
        // post succeeded.
        commentDialogHelper.showAddCommentDialog(
                tabKey = emptyWithDefault(data.tab_key,"chapter"),
                commentSource = questionType,
                appId = detailAppId(data.app_id),
                appType = detailAppType(data.app_type),
                questionId = data.question_id?:"",
                commentId = data.comment_id?:"",
                toUserId = data.from_user_id?:"",
                sheetId = data.sheet_id?:"",
                sheetTypeId =  data.sheet_type?:"",
                chapterId =  data.chapter_id?:"",
                proSendListener = {showWaitDialog("")},
                albumSelected = { imgResult = it },
                result = {_, mSuccess ->
                    if (mSuccess) {
                        // Raises the local count, e.g. "0" becomes "1", so the next reply tap on
                        // this row goes to goToReply instead of opening another write dialog; only
                        // this dialog path updates the count locally.
                        data.reply_num = (checkNullOrEmptyReturn0(data.reply_num).toInt() + 1).toString()
                        refreshAdapter()
                    }
                    hideDialog()
                })
    }

    private val mECHelper by lazy { ErrorCDialogHelper(mActivity as AppCompatActivity) }

    override fun showMessageData(list:MutableList<PraiseOrCommentMsgBean>) {
        // Replaces all rows with the first page, then ends the refresh animation.
        mAdapter.setNewInstance(list)
        srl_receive_comment.finishRefresh()
    }
    override fun showMoreData(list: MutableList<PraiseOrCommentMsgBean>) {
        // Appends a further page, then ends the load-more animation.
        mAdapter.addData(list)
        srl_receive_comment.finishLoadMore()
    }
    // Redraws every row, used after an item's fields were changed in place.
    override fun refreshAdapter() = mAdapter.notifyDataSetChanged()
    override fun noMoreData() {
        // Ends loading and marks the list as fully loaded, so load-more is no longer offered.
        srl_receive_comment.finishLoadMoreWithNoMoreData()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1202 -> {
                // Only a confirmed selection is forwarded; on cancel imgResult stays set until a
                // later successful pick.
                if (resultCode == Activity.RESULT_OK) {
                    // Matisse returns the chosen images as file paths, which are handed to the
                    // waiting dialog's callback.
                    val imgPathList = Matisse.obtainPathResult(data)
                    imgResult?.invoke(imgPathList)
                    imgResult = null
                }
            }else->{}
        }
    }

}
