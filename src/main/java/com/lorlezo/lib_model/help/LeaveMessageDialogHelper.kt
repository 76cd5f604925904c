package com.lorlezo.lib_model.help

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

/**
 * The messages left on a paper (sheet): writing or editing one, with at most one picture, and the
 * actions of a message's menu (delete, delete and gag, set the like count, report). The messages
 * are the paper's comments: they go to CommentModel's sheet comment calls. [result] callbacks get
 * 1 for a new message, 2 for an edit and 3 for a delete, the message as it now stands, and success.
 */
class LeaveMessageDialogHelper(val context: AppCompatActivity) : LifecycleObserver {

    val compositeDisposable = CompositeDisposable()

    private val commentHelper by lazy { CommentDialogHelper(context) }

    init {
        context.lifecycle.addObserver(this)
    }

    /** Opens the editor: a new message when [commentId] is empty, else the message to edit. */
    fun showAddCommentDialog(
        contentIn: String, appId: String, appType: String, sheetId: String, sheetTypeId: String,
        commentId: String = "", imgUrl: String = "", cTime: String = "",
        result: (Int, CommentListItemBean, Boolean) -> Unit,
        albumSelected: ((((String) -> Unit)) -> Unit)? = null
    ) {
        val bind = if (commentId.isEmpty()) {
            LeaveMessageNewDialogBinder("写留言", "", Ref.ObjectRef<String>().apply { element = imgUrl }, contentIn, this,
                albumSelected, appId, appType, sheetId, sheetTypeId, result, false, "", {})
        } else {
            val data = TempCommentData(comment_id = commentId, content = contentIn, img_url = imgUrl, c_time = cTime)
            LeaveMessageEditDialogBinder(true, false, this, contentIn, appId, appType, data, albumSelected,
                sheetId, sheetTypeId, commentId, result, {})
        }
        CustomDialog.show(context, R.layout.dialog_leave_message, bind)
            .setAlign(BaseDialog.ALIGN.BOTTOM)
            .setCustomDialogStyleId(R.style.replyDialog)
    }

    fun addComment(
        contentIn: String, appId: String, appType: String, sheetId: String, sheetTypeId: String,
        commentId: String, imgUrl: String, localImg: String, result: (Int, CommentListItemBean, Boolean) -> Unit
    ) {
        send(AllModelSingleton.commentModel.addSheetComment(commentId, contentIn, imgUrl, sheetId, sheetTypeId, "", appId, appType),
            1, commentId, contentIn, imgUrl, localImg, sheetId, result)
    }

    fun editComment(
        contentIn: String, sheetId: String, sheetTypeId: String, commentId: String, imgUrl: String, localImg: String,
        appId: String, appType: String, result: (Int, CommentListItemBean, Boolean) -> Unit
    ) {
        send(AllModelSingleton.commentModel.editSheetComment(commentId, contentIn, imgUrl, sheetId, sheetTypeId, appId, appType),
            2, commentId, contentIn, imgUrl, localImg, sheetId, result)
    }

    /** The message shown at once: the local picture stands in until the list is loaded again. */
    private fun send(
        call: Observable<Any>, type: Int, commentId: String, content: String, imgUrl: String, localImg: String,
        sheetId: String, result: (Int, CommentListItemBean, Boolean) -> Unit
    ) {
        val bean = CommentListItemBean().apply {
            comment_id = commentId
            this.content = content
            img_url = localImg.ifEmpty { imgUrl }
            sheet_id = sheetId
            nickname = UserUtils.getUserName()
            avatar = UserUtils.getUserIcon()
        }
        compositeDisposable.add(call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                ToastUtils.showShort("发布成功")
                result(type, bean, true)
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
                result(type, bean, false)
            }))
    }

    /** Deletes (and, for an official, may gag the writer [day]s); [canSend] as CommentDialogHelper's isDialog. */
    fun deleteComment(
        appId: String, appType: String, sheetId: String, sheetTypeId: String, commentId: String, toUserId: String,
        result: (Int, CommentListItemBean, Boolean) -> Unit, day: String = "", isGag: Boolean = false,
        canSend: Boolean = false, isOfficial: Boolean = false, pubTime: String = ""
    ) {
        commentHelper.deleteComment("sheet", "sheet", appId, appType, "", sheetId, sheetTypeId, commentId, toUserId,
            { type, ok -> result(type, CommentListItemBean().apply { comment_id = commentId }, ok) },
            day, isGag, canSend, isOfficial, pubTime)
    }

    fun addCommentReport(reportBean: OnLineReportData?, reportContent: String, tabKey: String, appId: String, appType: String, commentId: String) {
        commentHelper.addCommentReport(reportBean, reportContent, tabKey, "sheet", appId, appType, "", commentId)
    }

    fun showDeleteDialog(
        bean: TempCommentData, isManager: Boolean, msg: String, isGag: Boolean = false, data: String = "", day: String = "",
        deleteListener: ((String, Boolean) -> Unit)? = null
    ) {
        commentHelper.showDeleteDialog(bean, isManager, msg, isGag, data, day, deleteListener)
    }

    fun showGagDeleteDialog(
        bean: TempCommentData, isManager: Boolean, isGag: Boolean, data: String, deleteListener: ((String, Boolean) -> Unit)? = null
    ) {
        commentHelper.showGagDeleteDialog(bean, isManager, isGag, data, deleteListener)
    }

    /** Sets the like count of a message (an official's tool); [editCollDiggCount] gets the new count. */
    fun showEnterNumDialog(
        tabKey: String, appID: String, appType: String, tempCommentData: TempCommentData, isOfficial: Boolean,
        editCollDiggCount: ((String) -> Unit)?
    ) {
        CustomDialog.show(context, R.layout.dialog_comment_enter_num) { dialog, view ->
            view.findViewById<TextView>(R.id.dialog_et_title).text = "修改点赞数"
            val input = view.findViewById<View>(R.id.dialog_et_num).findViewById<EditText>(R.id.search_src_text)
            input.hint = "点赞数 ${tempCommentData.digg_count ?: "0"}"
            view.findViewById<TextView>(R.id.dialog_sure).clickWithTrigger(action =
                EnterNumAction(input, this, tempCommentData, tabKey, false, appID, appType, dialog, editCollDiggCount))
            view.findViewById<View>(R.id.dialog_cancel).clickWithTrigger { dialog.doDismiss() }
        }.setCancelable(true)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        compositeDisposable.dispose()
        context.lifecycle.removeObserver(this)
    }

    companion object {
        /** The editor of a new message (or, with [isEditMode], of [commentId]) under [title]. */
        @JvmStatic
        fun bindNewMessageDialog(
            title: String, subtitle: String, selectImgPath: Ref.ObjectRef<String>, contentIn: String,
            helper: LeaveMessageDialogHelper, onAlbumSelected: ((((String) -> Unit)) -> Unit)?, appId: String,
            appType: String, sheetId: String, sheetTypeId: String, onResult: (Int, CommentListItemBean, Boolean) -> Unit,
            isEditMode: Boolean, commentId: String, onCancel: () -> Unit, dialog: CustomDialog, view: View
        ) {
            bindEditor(dialog, view, helper, subtitle.ifEmpty { title }, selectImgPath, contentIn, isEditMode, "",
                appId, appType, sheetId, sheetTypeId, commentId, onAlbumSelected, onResult, {}, onCancel)
        }

        /** The editor of [commentData] (its time decides whether it may still be edited). */
        @JvmStatic
        fun bindEditMessageDialog(
            isEditMode: Boolean, isReply: Boolean, helper: LeaveMessageDialogHelper, contentIn: String, appId: String,
            appType: String, commentData: TempCommentData, onAlbumSelected: ((((String) -> Unit)) -> Unit)?,
            sheetId: String, sheetTypeId: String, commentId: String, onResult: (Int, CommentListItemBean, Boolean) -> Unit,
            onClear: (ImageView) -> Unit, dialog: CustomDialog, view: View
        ) {
            val title = if (isReply) "回复@${commentData.nickname}" else if (isEditMode) "编辑留言" else "写留言"
            bindEditor(dialog, view, helper, title, Ref.ObjectRef<String>().apply { element = commentData.img_url }, contentIn,
                isEditMode, commentData.c_time ?: "", appId, appType, sheetId, sheetTypeId, commentId, onAlbumSelected,
                onResult, onClear, {})
        }

        private fun bindEditor(
            dialog: CustomDialog, view: View, helper: LeaveMessageDialogHelper, title: String, selectImgPath: Ref.ObjectRef<String>,
            contentIn: String, isEdit: Boolean, cTime: String, appId: String, appType: String, sheetId: String,
            sheetTypeId: String, commentId: String, albumSelected: ((((String) -> Unit)) -> Unit)?,
            result: (Int, CommentListItemBean, Boolean) -> Unit, onClear: (ImageView) -> Unit, onCancel: () -> Unit
        ) {
            val tvSend = view.findViewById<TextView>(R.id.tv_send)
            val etComment = view.findViewById<EditText>(R.id.et_comment)
            val rlSelectImg = view.findViewById<RelativeLayout>(R.id.rl_select_img)
            val ivSelectResultImg = view.findViewById<ImageView>(R.id.iv_select_result_img)
            view.findViewById<TextView>(R.id.tv_title).text = title
            view.findViewById<TextView>(R.id.tv_lager_title).text = title
            etComment.setText(contentIn)
            etComment.setSelection(contentIn.length)
            if (selectImgPath.element.checkNotEmpty()) {
                SelectImgResultAction(rlSelectImg, selectImgPath, ivSelectResultImg).invoke(selectImgPath.element)
            }
            view.findViewById<ImageView>(R.id.iv_temp_img).clickWithTrigger(action =
                AlbumSelectAction(albumSelected, rlSelectImg, selectImgPath, ivSelectResultImg))
            ivSelectResultImg.clickWithTrigger(action = PreviewImgAction(helper, ivSelectResultImg, selectImgPath))
            view.findViewById<ImageView>(R.id.iv_select_img_del).clickWithTrigger {
                ClearSelectImgAction(rlSelectImg, selectImgPath).invoke(it)
                onClear(it)
            }
            view.findViewById<ImageView>(R.id.dialog_reply_user_zoomin).clickWithTrigger(action = ShowAddCommentLayoutAction(
                view.findViewById(R.id.ll_content), view.findViewById(R.id.ll_comment), view.findViewById(R.id.layout_dialog),
                view.findViewById<LinearLayout>(R.id.rl_small_title_layout), view.findViewById(R.id.rl_large_title_layout), tvSend))
            val submit = AddCommentSubmitAction(etComment, isEdit, selectImgPath, helper, dialog, appId, appType, sheetId,
                sheetTypeId, commentId, result, UserUtils.getIsOfficial(appId), cTime)
            tvSend.clickWithTrigger(action = submit)
            view.findViewById<TextView>(R.id.tv_sure).clickWithTrigger(action = submit)
            val cancel = { _: TextView ->
                dialog.doDismiss()
                onCancel()
            }
            view.findViewById<TextView>(R.id.tv_cancel).clickWithTrigger(action = cancel)
            view.findViewById<TextView>(R.id.tv_cancel_small).clickWithTrigger(action = cancel)
        }
    }
}
