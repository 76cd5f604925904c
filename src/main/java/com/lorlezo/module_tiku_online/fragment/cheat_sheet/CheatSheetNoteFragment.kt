/*
 * Shows a user's notes on a sheet, either underlines or ideas, as a refreshable, pageable list,
 * and lets the user edit, delete, reorder or open each note. Loading is driven by the presenter,
 * which reports back through the view callbacks showNoteList, showMoreNoteList and showCountDes.
 * The sheet, app and type ids all come from a view model scoped to the host activity, so every
 * request and the question screen opened from a note use the same sheet context. Picking images
 * for an edit goes out through the activity and comes back through onActivityForResult, which
 * hands the paths to a callback stored while the comment dialog was open.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.adapter.AdapterCSNote
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.CommentDialogHelper
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.cheat_sheet.CheatSheetNoteContract
import com.lorlezo.module_tiku_online.presenter.cheat_sheet.CheatSheetNotePresenter
import com.lorlezo.module_tiku_online.viewmodel.CheatSheetViewModel
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.fragment_cheat_sheet_note.*

/**
 * Description:随身笔记
 */
class CheatSheetNoteFragment : LazyBaseFragmentForVp2<String, CheatSheetNoteContract.View, CheatSheetNoteContract.Presenter>(), CheatSheetNoteContract.View {

    var mPresenter = CheatSheetNotePresenter()

    // Built from the host activity rather than the fragment, so it is the same instance the
    // activity and its other fragments see; the sheet ids are read from it at each use, not
    // copied.
    private val viewModel by lazy { ViewModelProvider(mActivity as ViewModelStoreOwner).get(CheatSheetViewModel::class.java) }

    private val commentDialogHelper by lazy { CommentDialogHelper(mActivity as AppCompatActivity) }

    // Set by the comment dialog's albumSelected hook and consumed once by onActivityForResult,
    // which clears it after use so a later result cannot reach a closed dialog.
    private var imgResult: ((MutableList<String>) -> Unit)? = null

    override fun getPresenter(): IPresenter<CheatSheetNoteContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_cheat_sheet_note
    }

    override fun initView() {
        val recyclerView = rv_c_s_n.linear()
        val noteAdapter = AdapterCSNote()
        val emptyView = LayoutInflater.from(mActivity).inflate(R.layout.null_c_s_note, null)
        val emptyImg = emptyView.findViewById<ImageView>(R.id.iv_null)
        // For the idea list the empty view swaps to a different placeholder image; the underline
        // list keeps the layout's default.
        if (!mPresenter.isScribe) {
            emptyImg.setImageResource(R.drawable.null_c_s_c_idea)
        }
        noteAdapter.setEmptyView(emptyView)
        // The bean is read from the adapter's current data at the clicked position, so the edits
        // and removals below act on that same object.
        noteAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter.data[position] as CommentListItemBean
            when (view.id) {
                R.id.tv_c_s_n_edit -> {
                    commentDialogHelper.showAddCommentDialog("sheet",
                            sheetId = viewModel.sheetId,
                            sheetTypeId = viewModel.sheetTypeId,
                            appId = viewModel.appId,
                            appType = viewModel.appType,
                            questionId = bean.question_id ?: "",
                            commentId = bean.comment_id ?: "",
                            commentSource = "small_copy",
                            etContent = bean.content ?: "",
                            commentImg = bean.img_url ?: "",
                            cTime = bean.ctime ?: "",
                            chapterId = bean.chapter_id ?: "",
                            proSendListener = {
                                showWaitDialog("")
                            },
                            albumSelected = {
                                imgResult = it
                            },
                            editResult = { _, isSuccess, content, imgUrl ->
                                if (isSuccess) {
                                    // The bean is changed in place and only its row is rebound, so
                                    // the list keeps its scroll position and no reload is made.
                                    bean.content = content
                                    bean.img_url = imgUrl
                                    adapter.notifyItemChanged(position)
                                }
                            },
                            result = { status, isSuccess ->
                                if (isSuccess && status == 3) {
                                    mPresenter.deleteSuccess(bean)
                                    // When the last item is removed the list is reloaded through
                                    // autoRefresh, which fires the refresh listener set below,
                                    // instead of removing the row, so the first page and the
                                    // header come from a fresh load.
                                    if (adapter.data.size <= 1) {
                                        srl_c_s_n.autoRefresh(100, 250, 1f, false)
                                    } else {
                                        adapter.data.remove(bean)
                                        adapter.notifyItemRemoved(position)
                                    }
                                }
                                hideDialog()
                            })
                }
                R.id.tv_c_s_n_delete -> {
                    // The prompt asks about deleting an underline when is_scribe is "1" and about
                    // deleting an idea otherwise.
                    val tipLabel = if (bean.is_scribe == "1") {
                        "确定要删除此条划线吗？"
                    } else {
                        "确定要删除此条想法吗？"
                    }
                    // The callback gets true only when the user confirms with the delete button;
                    // cancel does nothing.
                    DialogHelper.showDialog(mActivity, tipLabel, "取消", "删除") {
                        if (it) {
                            commentDialogHelper.deleteComment("sheet", "small_copy",
                                    viewModel.appId,
                                    viewModel.appType,
                                    bean.question_id ?: "",
                                    // Underlines are deleted without a comment id
                                    commentId = if (bean.is_scribe == "1") "" else bean.comment_id.emptyWithDefault(""),
                                    result = { _, isSuccess ->
                                        if (isSuccess) {
                                            mPresenter.deleteSuccess(bean)
                                            if (adapter.data.size <= 1) {
                                                srl_c_s_n.autoRefresh(100, 250, 1f, false)
                                            } else {
                                                adapter.data.remove(bean)
                                                adapter.notifyItemRemoved(position)
                                            }
                                        }
                                    },
                                    isOfficial = UserUtils.getBigIsOfficial(),
                                    cTime = bean.ctime ?: "")
                        }
                    }
                }
                // Tapping the photo, content, title or chapter name opens the question screen for
                // that note's chapter, with the chapter list cleared first and the note's question
                // id passed along.
                R.id.rl_c_s_n_photo,
                R.id.tv_c_s_n_content,
                R.id.tv_c_s_n_title,
                R.id.tv_c_s_n_chapter_name -> {
                    QuestionConstants.setCSChapter(ArrayList())
                    ARouter.getInstance().build("/online/CheatSheetQuestionActivity")
                            .withString("sheet_id", viewModel.sheetId)
                            .withString("sheet_type", viewModel.sheetTypeId)
                            .withString("title", bean.chapter_title)
                            .withString("chapter_id", bean.chapter_id)
                            .withString("chapter_parent_id", bean.parent_id)
                            .withString("app_id", viewModel.appId)
                            .withString("app_type", viewModel.appType)
                            .withString("sheet_name", viewModel.sheetName)
                            .withString("sheet_img", viewModel.sheetInfoNewBean?.img_url)
                            .withString("share_url", viewModel.sheetInfoNewBean?.share_smallcopy_url)
                            .withString("real_tab_key", viewModel.sheetInfoNewBean?.tab_key)
                            .withString("real_tab_type", viewModel.sheetInfoNewBean?.tab_type)
                            .withString("question_id", bean.question_id)
                            .withBoolean("is_next_chapter", false)
                            .withTransition(R.anim.activity_anim_in_right, R.anim.activity_anim_out_right)
                            .navigation(mActivity)
                }
            }
        }
        // The refresh listener reloads page one and the load-more listener asks for the next page;
        // both use the sheet ids read from the view model at the moment they fire.
        recyclerView.adapter(noteAdapter)
        srl_c_s_n.setOnRefreshListener {
            mPresenter.getSheetNoteList(viewModel.sheetId, viewModel.appId, viewModel.appType)
        }
        srl_c_s_n.setOnLoadMoreListener {
            mPresenter.getMoreSheetNoteList(viewModel.sheetId, viewModel.appId, viewModel.appType)
        }
        // The tag holds the current sort: 1 is by chapter, the starting state, and 2 is by time.
        tv_c_s_n_order.setTag(1)
        tv_c_s_n_order.clickWithTrigger {
            showWaitDialog("加载中...")
            // Example: the first tap finds tag 1, sets tag 2, shows the sort-by-time label and
            // asks for "ctime" order; the next tap goes back to tag 1 and "chapter_id". A wait
            // dialog is shown before each request.
            if (tv_c_s_n_order.getTag() == 1) {
                tv_c_s_n_order.setTag(2)
                tv_c_s_n_order.text = "按时间排序"
                mPresenter.changeOrder(viewModel.sheetId, "ctime", viewModel.appId, viewModel.appType)
            } else {
                tv_c_s_n_order.setTag(1)
                tv_c_s_n_order.text = "按学科排序"
                mPresenter.changeOrder(viewModel.sheetId, "chapter_id", viewModel.appId, viewModel.appType)
            }
        }
    }

    // With no network an error view is shown whose retry action calls this same method again, so
    // loading starts once a retry finds a connection.
    override fun onFragmentFirstVisible() {
        if (NetworkUtils.isConnected()) {
            showLoadDataNetSuccess()
            showWaitDialog("加载中...")
            mPresenter.getSheetNoteList(viewModel.sheetId, viewModel.appId, viewModel.appType)
        } else {
            showLoadDataNetError {
                onFragmentFirstVisible()
            }
        }
    }

    // Replaces the whole list, as after a refresh or a sort change; an empty result hides the top
    // bar and its divider so only the adapter's empty view is shown.
    override fun showNoteList(data: MutableList<CommentListItemBean>, haveMore: Boolean) {
        if (data.isEmpty()) {
            ll_c_s_n_top.gone()
            ll_c_s_n_top_line.gone()
        } else {
            ll_c_s_n_top.visible()
            ll_c_s_n_top_line.visible()
        }
        (rv_c_s_n.adapter as AdapterCSNote).setOrderType(mPresenter.order)
        (rv_c_s_n.adapter as AdapterCSNote).setNewInstance(data)
        // Ends the refresh spinner and sets the footer so that load-more is blocked when the
        // presenter reports no further pages.
        srl_c_s_n.finishRefresh()
        srl_c_s_n.setNoMoreData(!haveMore)
        hideDialog()
    }

    // Appends a page to the list, and the footer either waits for more or shows that no further
    // data exists.
    override fun showMoreNoteList(data: MutableList<CommentListItemBean>, haveMore: Boolean) {
        (rv_c_s_n.adapter as AdapterCSNote).addData(data)
        if (!haveMore) {
            srl_c_s_n.finishLoadMoreWithNoMoreData()
        } else {
            srl_c_s_n.finishLoadMore()
        }
    }

    override fun showCountDes(des: String) {
        tv_c_s_n_count.text = des
    }

    // Only a result with request code 1202 and RESULT_OK is handled; an empty path list shows an
    // image-selection-failed toast and keeps the pending callback.
    fun onActivityForResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1202 && resultCode == Activity.RESULT_OK) {
            val list = Matisse.obtainPathResult(data)
            if (list.size > 0) {
                imgResult?.invoke(list)
                imgResult = null
            } else {
                ToastUtils.showShort("图片选择失败")
            }
        }
    }
    companion object {
        /**
         * The isScribe flag is stored in the fragment's arguments, so it is kept when the system
         * recreates the fragment.
         */
        fun getInstance(isScribe: Boolean): CheatSheetNoteFragment {
            val fragment = CheatSheetNoteFragment()
            val bundle = Bundle()
            bundle.putBoolean("isScribe", isScribe)
            fragment.arguments = bundle
            return fragment
        }
    }

}
