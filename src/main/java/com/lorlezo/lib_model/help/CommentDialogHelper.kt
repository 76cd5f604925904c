/*
 * Runs the comment UI for an AppCompatActivity: an action menu for a comment, a bottom input
 * dialog for new comments, replies and edits, delete and delete-with-gag confirmations, reports,
 * official overrides of like and collect counts, a reward popup and an answer-entry dialog. The
 * menu opens the other dialogs, which start requests chosen by tabKey, commentSource, isMessage
 * and tType. Each request runs on the io scheduler, answers on the main thread and is held in
 * compositeDisposable until ON_DESTROY. Callers hear back through optional lambdas typed 1 add, 2
 * edit, 3 delete, 4 note, and unsent input is kept as a JSON draft through SpMMKVUtil.
 */
package com.lorlezo.lib_model.help

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.ColorStateList
import android.transition.ChangeBounds
import android.transition.ChangeTransform
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.adapter.AdapterCommentMenu
import com.lorlezo.lib_model.adapter.NoteCommentPictureSelectAdapter
import com.lorlezo.lib_model.bean.comment.CommentMenuType
import com.lorlezo.lib_model.bean.comment.ItemCommentMenuBean
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.bean.linetiku.OnLineReportBean
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData
import com.lorlezo.lib_model.bean.note.NoteTempBean
import com.lorlezo.lib_model.dialog.CommentReportDialog
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkLessThan0Return0
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.grid
import com.lorlezo.library.adapter.base.ext.horizontal
import com.makeramen.roundedimageview.RoundedImageView
import com.wind.me.xskinloader.SkinManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * Observes the activity's lifecycle so that onDestroy can dispose every request it started. One
 * instance can serve many dialogs in turn, and they all share compositeDisposable, isCommitSuccess
 * and the two serial counters, so a request started from one dialog can change state that a later
 * dialog reads.
 */
class CommentDialogHelper(val context: AppCompatActivity) : LifecycleObserver {

    init {
        // Registration happens at construction, so onDestroy runs when the activity reaches
        // ON_DESTROY without the caller forwarding the event.
        context.lifecycle.addObserver(this)
    }

    /**
     * Holds the subscription of every request this helper starts: add, edit, delete,
     * delete-and-gag, report, count overrides and report-tag loads. It is disposed in onDestroy
     * and never replaced; RxJava's CompositeDisposable disposes anything added after that at once,
     * so later requests on this instance are cancelled straight away.
     */
    var compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Shared flag read by the input dialog's dismiss handler: false keeps the typed text as a
     * draft, true clears the draft. showAddCommentDialog resets it to false each time it opens,
     * sendCommentResult sets it only when the serial counters match, and a successful delete sets
     * it without that check.
     */
    var isCommitSuccess = false

    // Counts input dialogs opened, and records the count at which the last comment was sent.
    private var addDialogSerial = 0
    /**
     * Worked case: open dialog A (addDialogSerial 1) and send, which captures 1; before the
     * response arrives, open dialog B (serial 2) and close it, which stores B's draft. On success
     * sentDialogSerial becomes 1, which differs from 2, so B's draft and isCommitSuccess are left
     * untouched.
     */
    private var sentDialogSerial = 0

    /**
     * Builds the action list for one comment from the flags, then shows it as a grid whose taps
     * open the follow-up dialog or request. Callbacks passed here are forwarded unchanged: result
     * hears 1 to 4 depending on the action that ran, addResult only after a reply, editResult only
     * after an edit, and editCollDiggCount only after a count override. albumSelected goes on to
     * the input and note dialogs, which call it with a listener for the chosen image paths.
     */
    fun showNewCommentMenuDialog(
        tabKey: String,
        questionId: String,
        appID: String,
        appType: String,
        sheetID: String,
        sheetType: String,
        commentSource: String,
        tempCommentData: TempCommentData,
        isOnlyCopy: Boolean = false,
        isOfficial: Boolean = false,
        isShowEdit: Boolean = true,
        isShowWriteNote: Boolean = true,
        isMessage: Boolean = false,
        tType: String = "",
        chapterId: String = "",
        isCommentList: Boolean = false,
        albumSelected: ((listener: ((MutableList<String>) -> Unit)) -> Unit)? = null,
        result: ((type: Int, isSuccess: Boolean) -> Unit)? = null,
        addResult: ((isSuccess: Boolean, content: String, comment_id: String, img_url: String) -> Unit)? = null,
        editResult: ((type: Int, isSuccess: Boolean, content: String, img_url: String) -> Unit)? = null,
        editCollDiggCount: ((isColl: Boolean, count: Int) -> Unit)? = null,
        proSendListener: (() -> Unit)? = null
    ) {
        // Notes depend on where the comment lives and on whether the caller allows note writing;
        // for example tabKey "course" makes isShowNoteTemp false, so no note item appears whatever
        // isShowWriteNote says.
        val isShowNoteTemp = isShowNote(tabKey, commentSource)
        val isShowNote = isShowNoteTemp && isShowWriteNote
        // isShowDelete and isEdit hold the same value, own comment with editing allowed; they are
        // used for different items below.
        val isShowDelete = tempCommentData.isMyComment && isShowEdit
        // isOnlyCopy removes Reply here, and below it also suppresses the Note item and, outside
        // small_copy, the Report item.
        val isShowReply = !isOnlyCopy

        val isEdit = (tempCommentData.isMyComment && isShowEdit)

        // content and img_url decide whether Edit is offered, and they are what Copy, Note and
        // Edit pass on.
        val content = tempCommentData.content
        val img_url = tempCommentData.img_url

        // Items are appended in display order, so each branch's order is the grid's order, left to
        // right then row by row. Copy is added unconditionally in both branches, so the list holds
        // at least one item.
        val menuList = ArrayList<ItemCommentMenuBean>()
        if (isShowReply) {
            val bean = ItemCommentMenuBean()
            bean.typeEnum = CommentMenuType.REPLY
            bean.resId = R.drawable.dialog_relpy_icon
            bean.name = "回复"
            menuList.add(bean)
        }
        // Own editable comments where notes are not offered get an editing-first order: Reply,
        // Copy, Edit, Delete. Every other case uses the second branch, ordered Reply, Note, Copy,
        // Report, Delete, Edit, each only when its own condition holds; the count overrides are
        // appended after either branch.
        if (!isShowNote && isEdit) {
            //复制
            val bean = ItemCommentMenuBean()
            bean.typeEnum = CommentMenuType.COPY
            bean.resId = R.drawable.dialog_reply_copy
            bean.name = "复制"
            menuList.add(bean)
            //编辑
            if (isEdit && (img_url.isNotEmpty() || content.isNotEmpty())) {
                // Edit is offered only if there is text or at least one image to edit; a comment
                // with both empty shows no Edit.
                val editItem = ItemCommentMenuBean()
                editItem.typeEnum = CommentMenuType.EDIT
                editItem.resId = R.drawable.dialog_edit_icon
                editItem.name = "编辑"
                menuList.add(editItem)
            }
            //删除
            if (isShowDelete || isOfficial) {
                // Officials get Delete even on other users' comments; their label switches to the
                // delete-and-gag wording, and the tap goes through showGagDeleteDialog instead of
                // a plain confirm.
                val deleteItem = ItemCommentMenuBean()
                deleteItem.typeEnum = CommentMenuType.DELETE
                deleteItem.resId = R.drawable.dialog_delete_icon
                deleteItem.name = if (isOfficial) "删除/禁言" else "删除"
                menuList.add(deleteItem)
            }
            //添加至笔记
            if (isShowNote && !isOnlyCopy) {
                val noteItem = ItemCommentMenuBean()
                noteItem.typeEnum = CommentMenuType.NOTE
                noteItem.resId = R.drawable.dialog_reply_note
                noteItem.name = "添加至笔记"
                menuList.add(noteItem)
            }
            //举报
            if (commentSource == "small_copy") {
                if (!isShowDelete && !isOfficial) {
                    val reportItem = ItemCommentMenuBean()
                    reportItem.typeEnum = CommentMenuType.REPORT
                    reportItem.resId = R.drawable.dialog_reply_report
                    reportItem.name = "举报"
                    menuList.add(reportItem)
                }
            } else {
                //如果不是本人，则显示举报按钮
                if (!isOnlyCopy && !tempCommentData.isMyComment) {
                    val reportItem = ItemCommentMenuBean()
                    reportItem.typeEnum = CommentMenuType.REPORT
                    reportItem.resId = R.drawable.dialog_reply_report
                    reportItem.name = "举报"
                    menuList.add(reportItem)
                }
            }
        } else {
            //添加至笔记
            if (isShowNote && !isOnlyCopy) {
                // Example for another user's comment in a tab that allows notes, caller not
                // official and not copy-only, outside small_copy: Reply, Note, Copy and Report,
                // four items in one row.
                val bean = ItemCommentMenuBean()
                bean.typeEnum = CommentMenuType.NOTE
                bean.resId = R.drawable.dialog_reply_note
                bean.name = "添加至笔记"
                menuList.add(bean)
            }
            //复制
            val bean = ItemCommentMenuBean()
            bean.typeEnum = CommentMenuType.COPY
            bean.resId = R.drawable.dialog_reply_copy
            bean.name = "复制"
            menuList.add(bean)
            //举报
            if (commentSource == "small_copy") {
                if (!isShowDelete && !isOfficial) {
                    val reportItem = ItemCommentMenuBean()
                    reportItem.typeEnum = CommentMenuType.REPORT
                    reportItem.resId = R.drawable.dialog_reply_report
                    reportItem.name = "举报"
                    menuList.add(reportItem)
                }
            } else {
                //如果不是本人，则显示举报按钮
                if (!isOnlyCopy && !tempCommentData.isMyComment) {
                    val reportItem = ItemCommentMenuBean()
                    reportItem.typeEnum = CommentMenuType.REPORT
                    reportItem.resId = R.drawable.dialog_reply_report
                    reportItem.name = "举报"
                    menuList.add(reportItem)
                }
            }
            //删除
            if (isShowDelete || isOfficial) {
                val deleteItem = ItemCommentMenuBean()
                deleteItem.typeEnum = CommentMenuType.DELETE
                deleteItem.resId = R.drawable.dialog_delete_icon
                deleteItem.name = if (isOfficial) "删除/禁言" else "删除"
                menuList.add(deleteItem)
            }
            //编辑
            if (isEdit && (img_url.isNotEmpty() || content.isNotEmpty())) {
                val editItem = ItemCommentMenuBean()
                editItem.typeEnum = CommentMenuType.EDIT
                editItem.resId = R.drawable.dialog_edit_icon
                editItem.name = "编辑"
                menuList.add(editItem)
            }
        }
        //修改点赞数
        if (isOfficial) {
            // Count overrides are official-only and limited to places where notes show or to
            // small_copy; small_copy gets the like override but not the collect one.
            if (isShowNote || "small_copy" == commentSource) {
                val bean = ItemCommentMenuBean()
                bean.typeEnum = CommentMenuType.EDIT_DIGG
                bean.resId = R.drawable.dialog_edit_digg_icon
                bean.name = "修改点赞"
                menuList.add(bean)
                //修改收藏
                if (commentSource != "small_copy") {
                    val editCollectItem = ItemCommentMenuBean()
                    editCollectItem.typeEnum = CommentMenuType.EDIT_COLL
                    editCollectItem.resId = R.drawable.dialog_edit_coll_icon
                    editCollectItem.name = "修改收藏"
                    menuList.add(editCollectItem)
                }
            }
        }
        // CustomDialog.show builds and displays the menu at once; the lambda wires the view, and
        // dialog is the handle each action uses to close the menu.
        CustomDialog.show(context, R.layout.dialog_comment_menu) { dialog, view ->
            view.minimumWidth = SizeUtils.dp2px(325f)
            //复制评论ID
            val ll_copy_comment_id = view.findViewById<LinearLayout>(R.id.ll_copy_comment_id)
            // Only officials see the comment-id row; its button copies comment_id, not the text,
            // to the clipboard, hides the row and closes the menu.
            if (isOfficial) {
                val tv_comment_id = view.findViewById<TextView>(R.id.tv_comment_id)
                tv_comment_id.text = "评论ID:${tempCommentData.comment_id}"
                val rb_copy_comment_id = view.findViewById<RoundButton>(R.id.rb_copy_comment_id)
                rb_copy_comment_id.setStrokeColor(SkinManager.get().getColor(R.color.blue_3982f7))
                rb_copy_comment_id.clickWithTrigger {
                    ll_copy_comment_id.gone()
                    val idClipboard =
                        ll_copy_comment_id.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    idClipboard.setPrimaryClip(ClipData.newPlainText("lable", tempCommentData.comment_id))
                    ToastUtils.showLong(R.string.copy_success)
                    dialog?.doDismiss()
                }
                ll_copy_comment_id.visible()
            } else {
                ll_copy_comment_id.gone()
            }
            // The title is the nickname, a full-width colon, then the comment text.
            view.findViewById<TextView>(R.id.tv_menu_title).text =
                tempCommentData.nickname + "：" + tempCommentData.content.emptyWithDefault("")
            val rv_menu = view.findViewById<RecyclerView>(R.id.rv_menu)
            // Columns equal the item count capped at 4: three items give one row of three, six
            // items give four columns over two rows. Because Copy is always in the list, the count
            // is never zero.
            val spanCount = if (menuList.size <= 4) {
                menuList.size
            } else {
                4
            }
            val gridLayoutManager = rv_menu.grid(spanCount)
            val menuAdapter = AdapterCommentMenu()
            // The tapped item is read from the adapter's data by position and dispatched on
            // typeEnum. Every branch except COLL closes the menu, some before and some after
            // starting their follow-up, so the menu does not stay open under the next dialog.
            menuAdapter.setOnItemClickListener { adapter, _, position ->
                val item = adapter.data[position]
                if (item is ItemCommentMenuBean) {
                    when (item.typeEnum) {
                        CommentMenuType.REPLY -> {
                            //回复
                            dialog.doDismiss()
                            // A reply reuses the input dialog with toUserId set and commentId set
                            // to this comment, which that dialog reads as a reply rather than an
                            // edit; toUserName is the nickname with a trailing space.
                            showAddCommentDialog(
                                tabKey = tabKey,
                                toUserId = tempCommentData.user_id,
                                toUserName = "${tempCommentData.nickname} ",
                                commentSource = commentSource,
                                appId = appID,
                                appType = appType,
                                questionId = questionId,
                                sheetId = sheetID,
                                sheetTypeId = sheetType,
                                commentId = tempCommentData.comment_id,
                                isMessage = isMessage,
                                tType = tType,
                                chapterId = chapterId,
                                isCommentList = isCommentList,
                                result = result,
                                addResult = addResult,
                                albumSelected = albumSelected,
                                proSendListener = proSendListener
                            )
                        }
                        CommentMenuType.COPY -> {
                            //复制
                            ToastUtils.showShort(R.string.copy_success)
                            // Copies only the comment text, not the nickname or images; the toast
                            // is shown before the clipboard is written.
                            val cmb: ClipboardManager =
                                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            cmb.setPrimaryClip(ClipData.newPlainText("lable", content))
                            dialog.doDismiss()
                        }
                        // The note dialog answers with its own type code, which is folded into
                        // result as type 4 with success when that code equals 1. The question id
                        // comes from the comment data rather than questionId, with an empty string
                        // when it is null.
                        CommentMenuType.NOTE -> {
                            //添加至笔记
                            NoteDialogHelper(context).showAddNewNoteDialog(
                                tabKey,
                                "",
                                content,
                                appID,
                                appType,
                                tempCommentData.question_id ?: "",
                                TiKuOnLineHelper.getNoteTypeByTabKey(tabKey),
                                sheetID,
                                sheetType,
                                commentId = tempCommentData.comment_id,
                                commentImg = img_url,
                                result = { type, _, _ ->
                                    result?.invoke(4, type == 1)
                                },
                                albumSelected = albumSelected,
                                proSendListener = proSendListener
                            )
                            dialog.doDismiss()
                        }
                        // Officials first choose between plain delete and delete-with-gag; others
                        // go straight to a confirm. deleteComment runs only after confirmation,
                        // and result is forwarded only on success, so a failed delete reaches the
                        // caller as a toast alone.
                        CommentMenuType.DELETE -> {
                            //删除
                            if (isOfficial) {
                                showGagDeleteDialog(
                                    bean = tempCommentData,
                                    isOfficial = isOfficial,
                                    isGag = false,
                                    data = "",
                                    deleteListener = { day, isGag ->
                                        deleteComment(
                                            tabKey = tabKey,
                                            commentSource = commentSource,
                                            appId = appID,
                                            appType = appType,
                                            questionId = questionId,
                                            sheetId = sheetID,
                                            sheetTypeId = sheetType,
                                            commentId = tempCommentData.comment_id,
                                            toUserId = tempCommentData.user_id,
                                            day = day,
                                            cTime = tempCommentData.c_time ?: "",
                                            isOfficial = isOfficial,
                                            isGag = isGag,
                                            result = { type, isSucess ->
                                                if (isSucess) {
                                                    result?.invoke(type, isSucess)
                                                }
                                            }
                                        )
                                    })
                            } else {
                                // The non-official path leaves toUserId at its default; isGag is
                                // false here because showDeleteDialog is called with false and its
                                // other callback reopens the chooser only for officials.
                                showDeleteDialog(tempCommentData, isOfficial, "确定删除此条评论吗？", false,
                                    deleteListener = { day, isGag ->
                                        deleteComment(
                                            tabKey = tabKey,
                                            commentSource = commentSource,
                                            appId = appID,
                                            appType = appType,
                                            questionId = questionId,
                                            sheetId = sheetID,
                                            sheetTypeId = sheetType,
                                            commentId = tempCommentData.comment_id,
                                            day = day,
                                            cTime = tempCommentData.c_time ?: "",
                                            isOfficial = isOfficial,
                                            isGag = isGag,
                                            result = { type, isSucess ->
                                                if (isSucess) {
                                                    result?.invoke(type, isSucess)
                                                }
                                            }
                                        )
                                    })
                            }
                            dialog.doDismiss()
                        }
                        // Tags come from the circle source for forum-style content (message tType
                        // "4", or tabKey "circle") and from commentModel otherwise, the same split
                        // addCommentReport later uses to submit, with the current user id resolved
                        // per appId.
                        CommentMenuType.REPORT -> {
                            //举报
                            val reportTags = if (isMessage) {
                                if (tType == "4") {
                                    AllModelSingleton.iiKuLineModel.getCircleReportTag()
                                } else {
                                    AllModelSingleton.commentModel.getReportList(UserUtils.getUserIDByAppId(appID), appID, appType, tabKey)
                                }
                            } else {
                                if (tabKey == "circle") {
                                    AllModelSingleton.iiKuLineModel.getCircleReportTag()
                                } else {
                                    AllModelSingleton.commentModel.getReportList(UserUtils.getUserIDByAppId(appID), appID, appType, tabKey)
                                }
                            }
                            compositeDisposable.add(
                                reportTags
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({ data ->
                                        val reportBean = data as OnLineReportBean
                                        // The report dialog is shown first, then its submit
                                        // listener, tag list and the "@nickname:content" header
                                        // are attached within the same main-thread callback. A
                                        // submit files the report and closes that dialog.
                                        val commentReportDialog = CommentReportDialog(context)
                                        commentReportDialog.show()
                                        commentReportDialog.setOnReportSubmitListener(object : CommentReportDialog.ReportSubmitListener {
                                          override fun submit(reportBean: OnLineReportData, reportContent: String) {
                                            addCommentReport(
                                                reportBean = reportBean,
                                                reportContent = reportContent,
                                                appId = appID,
                                                appType = appType,
                                                tabKey = tabKey,
                                                commentSource = commentSource,
                                                questionId = questionId,
                                                commentId = tempCommentData.comment_id,
                                                isMessage = isMessage,
                                                tType = tType,
                                            )
                                            commentReportDialog.dismiss()
                                          }
                                        })
                                        commentReportDialog.setData(reportBean.list)
                                        commentReportDialog.setReportCommentInfo("@${tempCommentData.nickname}:${tempCommentData.content}")
                                    }, {
                                        ToastUtils.showShort(WebManager.setThrowable(it))
                                    })
                            )
                            // The menu closes at once, before the tags have loaded, so a failed
                            // load leaves the user with the error toast only.
                            dialog?.doDismiss()
                        }
                        CommentMenuType.EDIT -> {
                            //编辑
                            dialog.doDismiss()
                            // Editing passes the current text and the comma-joined image string;
                            // with toUserId left empty, the input dialog reads the non-empty
                            // commentId as an edit.
                            showAddCommentDialog(
                                tabKey = tabKey,
                                commentSource = commentSource,
                                etContent = content,
                                appId = appID,
                                appType = appType,
                                questionId = questionId,
                                sheetId = sheetID,
                                sheetTypeId = sheetType,
                                commentId = tempCommentData.comment_id,
                                commentImg = tempCommentData.img_url,
                                isMessage = isMessage,
                                tType = tType,
                                cTime = tempCommentData.c_time ?: "",
                                isCommentList = isCommentList,
                                result = result,
                                editResult = editResult,
                                albumSelected = albumSelected,
                                proSendListener = proSendListener
                            )
                        }
                        // Both override items open the same number dialog; isColl decides which
                        // count is edited and which flag is handed back to editCollDiggCount.
                        CommentMenuType.EDIT_DIGG -> {
                            showEnterNumDialog(
                                tabKey = tabKey,
                                appID = appID,
                                appType = appType,
                                tempCommentData = tempCommentData,
                                commentSource = commentSource,
                                isColl = false,
                                editCollDiggCount = editCollDiggCount
                            )
                            dialog.doDismiss()
                        }
                        CommentMenuType.EDIT_COLL -> {
                            showEnterNumDialog(
                                tabKey = tabKey,
                                appID = appID,
                                appType = appType,
                                tempCommentData = tempCommentData,
                                commentSource = commentSource,
                                isColl = true,
                                editCollDiggCount = editCollDiggCount
                            )
                            dialog.doDismiss()
                        }
                        CommentMenuType.COLL -> {}
                    }
                }
            }
            // The data is set after the click listener is attached, and the adapter is put on the
            // RecyclerView last, using the grid manager created above.
            menuAdapter.setNewData(menuList)
            rv_menu.adapter(menuAdapter)
        }
    }

    /**
     * Opens DialogHelper's chooser with the previous isGag and data. Its first callback leads to a
     * plain delete confirm with isGag false and day left empty; its second supplies gagData and
     * day and leads to a delete-and-gag confirm. deleteListener is passed through unchanged so
     * whichever confirm follows can finish the delete.
     */
    fun showGagDeleteDialog(
        bean: TempCommentData,
        isOfficial: Boolean,
        isGag: Boolean,
        data: String,
        deleteListener: ((String, Boolean) -> Unit)? = null,
    ) {
        //删除并禁言
        DialogHelper.showGagAndDelDialog(context, true, isGag, data, {
            // A plain delete from the chooser passes no day, so deleteListener later receives an
            // empty day with isGag false.
            showDeleteDialog(bean, isOfficial, "确定删除此条评论吗？", false, deleteListener = deleteListener)
        }, { gagData, day ->
            showDeleteDialog(bean, isOfficial, "确定删除此条评论吗？", true, gagData, day, deleteListener)
        })
    }

    /**
     * Confirmation step of a delete. Confirming hands day and isGag to deleteListener; the other
     * callback, for officials only, reopens the chooser with the same isGag and data, so an
     * official who backs out returns to the choice. Example: an official picks gag for day D, then
     * cancels; the chooser reopens with isGag true and the same data, while for non-officials
     * backing out just ends the flow.
     */
    fun showDeleteDialog(
        bean: TempCommentData,
        isOfficial: Boolean,
        content: String,
        isGag: Boolean = false,
        data: String = "",
        day: String = "",
        deleteListener: ((String, Boolean) -> Unit)? = null,
    ) {
        DialogHelper.showDialog(
            context,
            content,
            "取消",
            if (isGag) "删除并禁言" else "删除",
            false, 0, {
                deleteListener?.invoke(day, isGag)
            }, {
                if (isOfficial) {
                    showGagDeleteDialog(bean, isOfficial, isGag, data, deleteListener)
                }
            })
    }

    /**
     * 发布评论/回复
     * @param  tabKey 来源，比如course、sheet等
     * @param  toUserId 回复用户的id
     * @param  commentSource 来源，比如课程评论，讲义评论等
     * @param  appId
     * @param  appType
     * @param  questionId 题目id
     * @param  sheetId 讲义id
     * @param  sheetTypeId 讲义类型
     * @param  commentId 评论id
     * @param   isHaveReward 是否有评论奖励规则
     * @param  addResult 返回发布评论的结果
     */
    @SuppressLint("CheckResult", "NotifyDataSetChanged")
    fun showAddCommentDialog(
        tabKey: String,
        toUserId: String = "",
        toUserName: String = "",
        commentSource: String = "",
        etContent: String? = "",
        appId: String = "",
        appType: String = "",
        questionId: String = "",
        sheetId: String = "",
        sheetTypeId: String = "",
        commentId: String = "",
        commentImg: String = "",
        isMessage: Boolean = false,
        tType: String = "",
        isHaveReward: Boolean = false,
        commentRuleImg: String = "",
        cTime: String = "",
        chapterId: String = "",
        isCommentList: Boolean = false,
        result: ((type: Int, isSuccess: Boolean) -> Unit)? = null,
        addResult: ((isSuccess: Boolean, content: String, comment_id: String, img_url: String) -> Unit)? = null,
        editResult: ((type: Int, isSuccess: Boolean, content: String, img_url: String) -> Unit)? = null,
        albumSelected: ((listener: ((MutableList<String>) -> Unit)) -> Unit)? = null,
        dismissListener: (() -> Unit)? = null,
        proSendListener: (() -> Unit)? = null,
    ) {
        // selectImgPaths is a var captured by the click and dismiss lambdas; Kotlin shares a
        // captured var, so when the draft logic assigns a new list, the send, delete and dismiss
        // handlers all see that list.
        var selectImgPaths: MutableList<String> = ArrayList()
        val isVIP: Boolean = UserUtils.getIsOfficial(appId).toString().let { it == "1" || it == "true" }
        // build() defers display: the lambda wires the views, and the chained setters fix bottom
        // alignment, the input style and a full-width, wrap-height layout before show().
        CustomDialog.build(context, R.layout.dialog_add_comment) { dialog, view ->
            val layout_dialog = view.findViewById<RelativeLayout>(R.id.layout_dialog)
            val iv_zoom_in =
                view.findViewById<ImageView>(R.id.dialog_reply_user_zoomin)           //放大缩小的图标
            val ll_comment = view.findViewById<LinearLayout>(R.id.ll_content)
            val ll_content = view.findViewById<LinearLayout>(R.id.ll_comment)
            val rl_large_title_layout =
                view.findViewById<RelativeLayout>(R.id.rl_large_title_layout)  //输入框的布局（单行模式）
            val rl_small_title_layout = view.findViewById<LinearLayout>(R.id.rl_small_title_layout)  //评论输入框的布局（多行模式）
            val tv_send = view.findViewById<TextView>(R.id.tv_send)    //发送按钮
            val et_comment = view.findViewById<EditText>(R.id.et_comment)
            val tv_cancel = view.findViewById<TextView>(R.id.tv_cancel)//关闭按钮
            val tv_cancel_small = view.findViewById<TextView>(R.id.tv_cancel_small) //关闭按钮

            val tv_sure = view.findViewById<TextView>(R.id.tv_sure)//发送按钮

            val iv_temp_img = view.findViewById<ImageView>(R.id.iv_temp_img)

            val rl_select_img = view.findViewById<RelativeLayout>(R.id.rl_select_img)

            val ll_rule_layout = view.findViewById<XUILinearLayout>(R.id.xll_rule_layout)
            val tv_c_rule = view.findViewById<TextView>(R.id.tv_c_rule)
            val tv_c_rule_detail = view.findViewById<TextView>(R.id.tv_c_rule_detail)

            val tv_title = view.findViewById<TextView>(R.id.tv_title)//回复用户
            val tv_lager_title = view.findViewById<TextView>(R.id.tv_lager_title)//回复用户

            val rv_select_img = view.findViewById<RecyclerView>(R.id.rv_select_img)


            // A reply is detected from toUserId, and an edit from a non-empty commentId that is
            // not a reply. From the menu's Reply both ids are set, so it is a reply; from Edit
            // only commentId is set, so it is an edit; a fresh comment sets neither.
            val isReply = toUserId.checkNullOrEmptyReturn0() != "0"
            val isEdit = commentId.checkNotEmpty() && !isReply

            val mAdapter = NoteCommentPictureSelectAdapter()
            rv_select_img.horizontal().adapter(mAdapter)
            // Each open resets the shared flag and bumps the serial, which marks responses to
            // requests from earlier dialogs as stale in sendCommentResult.
            isCommitSuccess = false
            addDialogSerial++
            //图片处理
            if (commentImg.checkNotEmpty()) {
                // Existing images come as one comma-joined string: "a.jpg,b.jpg" becomes two
                // paths, and send joins them back with commas.
                selectImgPaths.addAll(commentImg.split(","))
                mAdapter.setNewData(selectImgPaths)
                rl_select_img.visible()
            }

            // Titles: small_copy distinguishes reply, edit and new, and blanks the hint except for
            // a new idea. Other sources set the reply title on both headers, and otherwise set
            // only the small header's title.
            if (commentSource == "small_copy") {
                if (isReply) {
                    tv_title.text = "回复$toUserName"
                    tv_lager_title.text = "回复$toUserName"
                    et_comment.hint = ""
                } else if (isEdit) {
                    tv_title.text = "编辑想法"
                    tv_lager_title.text = "编辑想法"
                    et_comment.hint = ""
                } else {
                    tv_title.text = "写想法"
                    tv_lager_title.text = "写想法"
                    et_comment.hint = "写下这一刻的想法吧~"
                }
            } else {
                if (isReply) {
                    tv_title.text = "回复$toUserName"
                    tv_lager_title.text = "回复$toUserName"
                } else {
                    tv_title.text = "写评论"
                }
            }

            // Edit mode prefills the existing text; new comments and replies get theirs from the
            // draft logic below instead.
            if (isEdit) {
                et_comment.setText(etContent.toString())
            }
            if (isHaveReward) {
                ll_rule_layout.visible()
            }
            //非编辑且未传入内容和图片时，优先恢复本地存的评论
            if (!isEdit && etContent.checkEmpty() && commentImg.checkEmpty()) {
                // There is one draft slot for all comments. It is applied only when questionId,
                // tabKey and sheetId all match, so a draft from elsewhere stays stored but is not
                // shown. Replies qualify too, since they are not edits and pass no content.
                val localJson = SpMMKVUtil.getInstance().decodeString("comment_local_str")
                if (localJson.checkNotEmpty()) {
                    val compilationBean = GsonUtils.fromJson(
                        localJson, NoteTempBean::class.java
                    )
                    if (compilationBean.questionId == questionId && compilationBean.tabKey == tabKey && compilationBean.sheetId == sheetId) {
                        et_comment.setText(compilationBean.content.emptyWithDefault("").toString())
                        if (compilationBean.imgs != null && compilationBean.imgs.isNotEmpty()) {
                            rl_select_img.visible()
                            // Assigning the var, rather than copying into it, makes the draft's
                            // list the one the other handlers change.
                            selectImgPaths = compilationBean.imgs
                            mAdapter.setNewData(selectImgPaths)
                        }
                    }
                }
            }


            // Puts the cursor after any prefilled or restored text.
            et_comment.setSelection(et_comment.text.length)
            //放大缩小
            iv_zoom_in.clickWithTrigger {
                // If ll_comment is showing, it is hidden, the rl_large_title_layout header and
                // tv_send appear and rl_small_title_layout is hidden; the next tap reverses each
                // step. The transition set animates bounds and transforms inside layout_dialog.
                val t = TransitionSet()
                if (ll_comment.isShown) {
                    ll_comment.gone()
                    t.addTransition(ChangeBounds())
                    t.addTransition(ChangeTransform())
                    TransitionManager.beginDelayedTransition(layout_dialog, t)

                    rl_large_title_layout.visible()
                    rl_small_title_layout.gone()
                    tv_send.visible()
                } else {
                    ll_comment.visible()
                    t.addTransition(ChangeBounds())
                    t.addTransition(ChangeTransform())
                    TransitionManager.beginDelayedTransition(layout_dialog, t)
                    rl_large_title_layout.gone()
                    rl_small_title_layout.visible()
                    tv_send.gone()
                }
            }

            //关闭弹框
            tv_cancel.clickWithTrigger {
                // The keyboard is hidden before closing; the dismiss handler then decides about
                // the draft.
                KeyboardUtils.hideSoftInput(et_comment)
                dialog?.doDismiss()
            }

            //多行模式的关闭
            tv_cancel_small.clickWithTrigger {
                // The alternate close and send buttons forward through performClick to tv_cancel
                // and tv_send, so both layouts share one handler for each action.
                tv_cancel.performClick()
            }

            //多行模式的发送
            tv_sure.clickWithTrigger {
                tv_send.performClick()
            }

            //发送评论/回复：输入框和图片都为空时提示
            tv_send.clickWithTrigger {
                // proSendListener fires on every tap, before the empty check, so it also runs when
                // the toast blocks the send.
                proSendListener?.let { it() }
                // A send needs text or at least one image; the check is on raw length, so
                // whitespace counts as text.
                if (et_comment.text.isEmpty() && selectImgPaths.isEmpty()) {
                    ToastUtils.showShort(if (commentSource == "small_copy") "请添加想法或图片" else "请添加评论或图片")
                } else {
                    // The request starts, capturing addDialogSerial, and the dialog closes at once
                    // without waiting for the response; outcome and toasts arrive later through
                    // sendCommentResult or the error branch.
                    if (isEdit) {
                        editComment(tabKey, commentSource, et_comment.text.toString(), appId, appType, questionId, sheetId, sheetTypeId, commentId, selectImgPaths.joinToString(separator = ","),
                            isCommentList = isCommentList,
                            result = result,
                            editResult = editResult)
                    } else {
                        addComment(tabKey, toUserId, commentSource, et_comment.text.toString(), appId, appType, questionId, sheetId, sheetTypeId, commentId, selectImgPaths.joinToString(separator = ","),
                            isMessage = isMessage,
                            tType = tType,
                            chapterId = chapterId,
                            isCommentList = isCommentList,
                            isReply = isReply,
                            result = result,
                            addResult = addResult
                        )
                    }
                    dialog?.doDismiss()
                }
            }

            //选择图片
            iv_temp_img.clickWithTrigger {
                // albumSelected receives a listener; the paths it delivers replace the selection
                // through clear and addAll, so the list object held by the closures stays the
                // same.
                albumSelected?.invoke { paths ->
                    selectImgPaths.clear()
                    selectImgPaths.addAll(paths)
                    mAdapter.setNewData(selectImgPaths)
                    if (selectImgPaths.isNotEmpty()) {
                        rl_select_img.visible()
                    }
                }
            }

            // A tap on a thumbnail previews the path found at that position in the adapter's data.
            mAdapter.setOnItemClickListener { _, view, position ->
                //点击查看图片
                ImageShowUtils.showPreviewImg(
                    context,
                    view, mAdapter.data[position] as String,
                    false
                )
            }

            //点击删除图片
            mAdapter.deleteListener = {
                selectImgPaths.remove(mAdapter.data[it])
                mAdapter.notifyDataSetChanged()
                if (selectImgPaths.isEmpty()) {
                    // Once the last image is removed, the image strip is hidden and iv_temp_img is
                    // made clickable again.
                    rl_select_img.gone()
                    iv_temp_img.isClickable = true
                }
            }

            // With a rule image the label previews it; without one it opens the reward popup.
            tv_c_rule.clickWithTrigger {
                if (commentRuleImg.checkNotEmpty()) {
                    ImageShowUtils.showPreviewImg(
                        context,
                        tv_c_rule, commentRuleImg,
                        false
                    )
                } else {
                    showCommentRewardDialog(
                        appId = appId,
                        appType = appType,
                        centerImg = commentRuleImg
                    )
                }
            }

            // The rule page is chosen by appId; any id not listed falls back to the APP_LJY
            // constant.
            tv_c_rule_detail.clickWithTrigger {
                CommonJumpUtils.jumpCommonWeb(
                    webUrl = when (appId) {
                        AppAppId.APP_JK -> LMH5Constants.H5_COMMENT_RULE_JK_URL
                        AppAppId.APP_LJY -> LMH5Constants.H5_COMMENT_RULE_LJY_URL
                        AppAppId.APP_GJZ -> LMH5Constants.H5_COMMENT_RULE_GJZ_URL
                        AppAppId.APP_GWY -> LMH5Constants.H5_COMMENT_RULE_GWY_URL
                        AppAppId.APP_YJ -> LMH5Constants.H5_COMMENT_RULE_YJ_URL
                        AppAppId.APP_JG -> LMH5Constants.H5_COMMENT_RULE_JG_URL
                        else -> LMH5Constants.H5_COMMENT_RULE_LJY_URL
                    }, activity = context)
            }
            // Closing a new comment or reply that has not been committed writes text, images and
            // the three matching keys as the single draft, overwriting any earlier one; a
            // committed one clears it. Edits never write a draft, and dismissListener runs last in
            // every case.
            dialog?.setOnDismissListener {
                if (!isEdit && !isCommitSuccess) {
                    //存在本地
                    val noteTemp = NoteTempBean()
                    noteTemp.questionId = questionId
                    noteTemp.tabKey = tabKey
                    noteTemp.sheetId = sheetId
                    noteTemp.content = et_comment.text.toString().emptyWithDefault("")
                    noteTemp.imgs = selectImgPaths
                    SpMMKVUtil.getInstance().encode("comment_local_str", GsonUtils.toJson(noteTemp))
                } else if (isCommitSuccess) {
                    SpMMKVUtil.getInstance().removeValueForKey("comment_local_str")
                }
                dismissListener?.let { it() }
            }
            // Focus is requested once the window is shown, so typing can start without a tap.
            dialog?.setOnShowListener {
                //评论框获取焦点
                et_comment.isFocusable = true
                et_comment.isFocusableInTouchMode = true
                et_comment.requestFocus()
            }

        }.setAlign(BaseDialog.ALIGN.BOTTOM)
            .setCustomDialogStyleId(R.style.inputDialog)
            .setCustomLayoutParams(RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)).show()

    }

    /**
     * 添加评论/回复
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addComment(
        tabKey: String,
        toUserId: String = "",
        commentSource: String = "",
        contentIn: String = "",
        appId: String = "",
        appType: String = "",
        questionId: String = "",
        sheetId: String = "",
        sheetTypeId: String = "",
        commentId: String = "",
        selectImgPath: String = "",
        isMessage: Boolean = false,
        tType: String = "",
        chapterId: String = "",
        isCommentList: Boolean = false,
        isReply: Boolean = false,
        result: ((type: Int, isSuccess: Boolean) -> Unit)? = null,
        addResult: ((isSuccess: Boolean, content: String, comment_id: String, img_url: String) -> Unit)? = null
    ) {
        // Message context: tType "2" uses addExperienceComment and any other tType the generic
        // addComment. Otherwise the sheet tabs route by commentSource: the three textbook sources
        // share addNewLectureComment, small_copy goes to tiKuSCModel with chapterId, unknown
        // sources use addSheetCommentByQuestion, and all remaining tabs use the generic
        // addComment.
        val commentModel = AllModelSingleton.commentModel
        val addCommentObservable = if (isMessage) {
            when (tType) {
                "2" -> {
                    commentModel.addExperienceComment(
                        questionId,
                        commentId,
                        selectImgPath,
                        toUserId,
                        contentIn,
                        appType,
                        appId,
                        UserUtils.getUserIDByAppId(appId)
                    )
                }
                else -> {
                    commentModel.addComment(
                        UserUtils.getUserIDByAppId(appId),
                        appId,
                        appType,
                        questionId,
                        contentIn,
                        selectImgPath,
                        tabKey,
                        commentId,
                        toUserId
                    )
                }
            }
        } else {
            when (tabKey) {
                "sheet", "sheet_test_center", "sheet_muster" -> {
                    when (commentSource) {
                        "sheet" -> {
                            AllModelSingleton.commentModel.addSheetComment(
                                sheetId,
                                contentIn,
                                selectImgPath,
                                commentId,
                                sheetTypeId,
                                toUserId,
                                appId,
                                appType
                            )
                        }
                        "textbook_for_customs_my" -> {
                            AllModelSingleton.commentModel.addNewLectureComment(
                                questionId,
                                commentId,
                                toUserId,
                                contentIn,
                                selectImgPath,
                                "",
                                "",
                                "",
                                UserUtils.getUserIDByAppId(appId),
                                appId,
                                appType
                            )
                        }
                        "small_copy" -> {
                            AllModelSingleton.tiKuSCModel.addSmallCopyIdeas(
                                sheetId,
                                chapterId,
                                questionId,
                                commentId,
                                contentIn,
                                selectImgPath,
                                "",
                                UserUtils.getUserIDByAppId(appId),
                                appId,
                                appType
                            )
                        }
                        "textbook_for_customs_clearance" -> {
                            AllModelSingleton.commentModel.addNewLectureComment(
                                questionId,
                                commentId,
                                toUserId,
                                contentIn,
                                selectImgPath,
                                "",
                                "",
                                "",
                                UserUtils.getUserIDByAppId(appId),
                                appId,
                                appType
                            )
                        }
                        "textbook_for_customs_clearance_my" -> {
                            AllModelSingleton.commentModel.addNewLectureComment(
                                questionId,
                                commentId,
                                toUserId,
                                contentIn,
                                selectImgPath,
                                "",
                                "",
                                "",
                                UserUtils.getUserIDByAppId(appId),
                                appId,
                                appType
                            )
                        }
                        else -> {
                            AllModelSingleton.commentModel.addSheetCommentByQuestion(
                                commentId,
                                questionId,
                                contentIn,
                                selectImgPath,
                                sheetId,
                                sheetTypeId,
                                toUserId,
                                appId,
                                appType
                            )
                        }
                    }

                }
                else -> {
                    commentModel.addComment(
                        UserUtils.getUserIDByAppId(appId),
                        appId,
                        appType,
                        questionId,
                        contentIn,
                        selectImgPath,
                        tabKey,
                        commentId,
                        toUserId
                    )
                }
            }
        }
        // The serial is read now, during the send tap, before the dialog closes and before any
        // later dialog can bump it.
        val sendSerial = addDialogSerial
        val addCommentSubscribe = addCommentObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Recorded before sendCommentResult so its comparison knows which dialog this
                // response belongs to.
                sentDialogSerial = sendSerial

                // Each outcome reaches addResult first, with the sent text and the returned
                // comment_id and img_url (empty on failure), then result with type 1.
                sendCommentResult(it, appId, appType, 1, commentSource, isCommentList, isReply, { type, isSuccess, comment_id, img_url ->
                    addResult?.invoke(isSuccess, contentIn, comment_id, img_url)
                    result?.invoke(type, isSuccess)
                })

            }, {
                // On a network or parsing failure result gets (1, false), addResult is not called
                // and the draft written on dismiss is left in place.
                result?.invoke(1, false)
                ToastUtils.showShort("发布失败")
            })
        compositeDisposable.add(addCommentSubscribe)
    }

    /**
     * 编辑评论/回复
     */
    @SuppressLint("NotifyDataSetChanged")
    fun editComment(
        tabKey: String,
        commentSource: String = "",
        contentIn: String = "",
        appId: String = "",
        appType: String = "",
        questionId: String = "",
        sheetId: String = "",
        sheetTypeId: String = "",
        commentId: String = "",
        selectImgPath: String = "",
        isCommentList: Boolean = false,
        result: ((type: Int, isSuccess: Boolean) -> Unit)? = null,
        editResult: ((type: Int, isSuccess: Boolean, content: String, img_url: String) -> Unit)? = null
    ) {
        // Edits have no message branch. Sheet tabs route by commentSource: the textbook sources
        // share editLectureComment, small_copy uses updateSmallCopyIdeas and others
        // editSheetQuestionComment; every other tab uses the generic editComment.
        val commentModel = AllModelSingleton.commentModel
        val addCommentObservable = when (tabKey) {
            "sheet", "sheet_test_center", "sheet_muster" -> {
                when (commentSource) {
                    "sheet" -> {
                        AllModelSingleton.commentModel.editSheetComment(
                            sheetId,
                            contentIn,
                            selectImgPath,
                            commentId,
                            sheetTypeId,
                            appId,
                            appType
                        )
                    }
                    "textbook_for_customs_clearance" -> {
                        AllModelSingleton.commentModel.editLectureComment(
                            commentId,
                            contentIn,
                            selectImgPath,
                            appId,
                            appType
                        )
                    }
                    "textbook_for_customs_clearance_my" -> {
                        AllModelSingleton.commentModel.editLectureComment(
                            commentId,
                            contentIn,
                            selectImgPath,
                            appId,
                            appType
                        )
                    }
                    "textbook_for_customs_my" -> {
                        AllModelSingleton.commentModel.editLectureComment(
                            commentId,
                            contentIn,
                            selectImgPath,
                            appId,
                            appType
                        )
                    }
                    "small_copy" -> {
                        AllModelSingleton.tiKuSCModel.updateSmallCopyIdeas(
                            commentId,
                            sheetId,
                            contentIn,
                            selectImgPath,
                            UserUtils.getUserIDByAppId(appId),
                            appId,
                            appType
                        )
                    }
                    else -> {
                        AllModelSingleton.commentModel.editSheetQuestionComment(
                            commentId,
                            contentIn,
                            selectImgPath,
                            sheetId,
                            sheetTypeId,
                            appId,
                            appType
                        )
                    }
                }
            }
            else -> {
                commentModel.editComment(
                    UserUtils.getUserIDByAppId(appId),
                    appId,
                    appType,
                    commentId,
                    contentIn,
                    selectImgPath,
                    tabKey
                )
            }
        }

        // Same serial capture as addComment, so a successful edit also clears the shared comment
        // draft when no newer input dialog has opened.
        val sendSerial = addDialogSerial
        val addCommentSubscribe = addCommentObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                sentDialogSerial = sendSerial
                // When editResult is supplied it alone receives the outcome, with the sent text
                // and image string; result is used only when editResult is null.
                if (editResult != null) {
                    sendCommentResult(it, appId, appType, 2, commentSource, isCommentList, false, { type, isSuccess, _, _ ->
                        editResult.invoke(type, isSuccess, contentIn, selectImgPath)
                    })
                } else {
                    sendCommentResult(it, appId, appType, 2, commentSource, isCommentList, false, { type, isSuccess, _, _ ->
                        result?.invoke(type, isSuccess)
                    })
                }

            }, {
                // On error result gets (2, false), while editResult is not called at all.
                ToastUtils.showShort(WebManager.setThrowable(it))
                result?.invoke(2, false)
            })
        compositeDisposable.add(addCommentSubscribe)
    }

    /**
     * 删除评论/回复
     */
    fun deleteComment(
        tabKey: String,
        commentSource: String = "",
        appId: String = "",
        appType: String = "",
        questionId: String = "",
        sheetId: String = "",
        sheetTypeId: String = "",
        commentId: String = "",
        toUserId: String = "",
        result: ((type: Int, isSuccess: Boolean) -> Unit)? = null,
        day: String = "",
        isGag: Boolean = false,
        isDialog: Boolean = false,
        isOfficial: Boolean = false,
        cTime: String = ""
    ) {
        // 1.小抄评论还没有评论id时可直接删除
        // 2.发布内容未超过24h 可删除，否则不可删除，官方除外
        if ((commentSource == "small_copy" && commentId.isEmpty()) || (TimeUtils.getNowMills() - (cTime.checkNullOrEmptyReturn0()).toLong() * 1000 < 24 * 3600 * 1000) || isOfficial) {
            // cTime is in seconds and is scaled to milliseconds before comparing the age with 24 *
            // 3600 * 1000 = 86,400,000 ms. Posted 23 hours ago, the age is 82,800,000 ms and the
            // delete proceeds; at 25 hours it is 90,000,000 ms and the toast below appears unless
            // the caller is official.
            val iiKuLineService = AllModelSingleton.iiKuLineModel
            // Routing follows editComment: textbook sources share deleteLectureComment with the
            // current user id, small_copy goes to deleteSmallCopyIdea with questionId, unknown
            // sheet sources use deleteSheetCommentByQuestion, and all other tabs use the generic
            // deleteComment.
            val deleteCommentObservable = when (tabKey) {
                "sheet", "sheet_test_center", "sheet_muster" -> {
                    when (commentSource) {
                        "sheet" -> {
                            AllModelSingleton.commentModel.deleteSheetComment(
                                commentId,
                                sheetId,
                                sheetTypeId,
                                appId,
                                appType
                            )
                        }
                        "textbook_for_customs_clearance" -> {
                            AllModelSingleton.commentModel.deleteLectureComment(
                                commentId,
                                UserUtils.getUserIDByAppId(appId),
                                appId,
                                appType
                            )
                        }
                        "textbook_for_customs_clearance_my" -> {
                            AllModelSingleton.commentModel.deleteLectureComment(
                                commentId,
                                UserUtils.getUserIDByAppId(appId),
                                appId,
                                appType
                            )
                        }
                        "textbook_for_customs_my" -> {
                            AllModelSingleton.commentModel.deleteLectureComment(
                                commentId,
                                UserUtils.getUserIDByAppId(appId),
                                appId,
                                appType
                            )
                        }
                        "small_copy" -> {
                            AllModelSingleton.tiKuSCModel.deleteSmallCopyIdea(
                                commentId,
                                questionId,
                                UserUtils.getUserIDByAppId(appId),
                                appId,
                                appType
                            )
                        }
                        else -> {
                            AllModelSingleton.commentModel.deleteSheetCommentByQuestion(
                                sheetId,
                                sheetTypeId,
                                commentId,
                                appId,
                                appType
                            )
                        }
                    }
                }
                else -> {
                    AllModelSingleton.commentModel.deleteComment(
                        UserUtils.getUserIDByAppId(appId),
                        appId,
                        appType,
                        commentId,
                        tabKey
                    )
                }
            }
            // Delete-and-gag zips the delete with a userGag request for toUserId and day, both
            // subscribed on io in parallel. The zip emits only after both have answered and any
            // failure goes to the error toast, so success is reported only when both went through.
            if (isGag) {
                val addGragOnlyObservable = iiKuLineService.userGag("", toUserId, day, "comment", appId, appType)
                val deleteAndGagSubscribe = Observable.zip(
                    deleteCommentObservable.subscribeOn(Schedulers.io()),
                    addGragOnlyObservable.subscribeOn(Schedulers.io()),
                    BiFunction<Any, Any, Boolean> { _, _ ->
                        true
                    })//合并上面两个网络请求
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Success sets the shared flag and reports type 3; unlike a plain delete,
                        // this path leaves the comment draft as it is.
                        isCommitSuccess = true
                        ToastUtils.showShort("删除并禁言成功")
                        result?.invoke(3, true)
                    }, {
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
                compositeDisposable.add(deleteAndGagSubscribe)
            } else {
                val deleteCommentSubscribe = deleteCommentObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        isCommitSuccess = true
                        // isDialog defaults to false and no call in this class passes it, so a
                        // plain delete from here clears the comment draft.
                        if (!isDialog) {
                            SpMMKVUtil.getInstance().removeValueForKey("comment_local_str")
                        }
                        ToastUtils.showShort("删除成功")
                        result?.invoke(3, true)
                    }, {
                        // Failures only toast; result is not invoked.
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
                compositeDisposable.add(deleteCommentSubscribe)
            }
        } else if (commentSource == "small_copy") {
            // Past the 24-hour window no request is made; only the wording differs between
            // small_copy ideas and regular comments.
            ToastUtils.showShort("发布想法时间超出24小时，不可删除")
        } else {
            ToastUtils.showShort("发布评论超过24小时，不可删除")
        }
    }

    /**
     * 举报
     */
    fun addCommentReport(
        reportBean: OnLineReportData?,
        reportContent: String,
        tabKey: String,
        commentSource: String,
        appId: String = "",
        appType: String = "",
        questionId: String = "",
        commentId: String = "",
        isMessage: Boolean = false,
        tType: String = ""
    ) {
        // Forum content (message tType "4", or tabKey "circle") goes to reportForumContent with
        // questionId, the tag id and commentId; everything else goes to
        // commentModel.addCommentReport with a type from getMessageReportType or getReportType. In
        // every path the free text is sent only when the chosen tag's type equals "1", otherwise
        // an empty string.
        val iiKuLineService = AllModelSingleton.iiKuLineModel
        val reportObservable = if (isMessage) {
            when (tType) {
                //板块回复的举报
                "4" -> {
                    iiKuLineService.reportForumContent(
                        questionId,
                        reportBean?.tags_id,
                        commentId,
                        if (reportBean?.type == "1") reportContent else "",
                    )
                }
                else -> {
                    val reportType = getMessageReportType(tType)
                    AllModelSingleton.commentModel.addCommentReport(
                        UserUtils.getUserIDByAppId(appId),
                        appId,
                        appType,
                        reportType,
                        commentId,
                        reportBean?.tags_id ?: "",
                        reportBean?.tags_name ?: "",
                        if (reportBean?.type == "1") reportContent else "",
                        tabKey
                    )
                }
            }
        } else {
            when (tabKey) {
                "circle" -> {
                    iiKuLineService.reportForumContent(
                        questionId,
                        reportBean?.tags_id,
                        commentId,
                        if (reportBean?.type == "1") reportContent else "",
                    )
                }
                else -> {
                    AllModelSingleton.commentModel.addCommentReport(
                        UserUtils.getUserIDByAppId(appId),
                        appId,
                        appType,
                        getReportType(tabKey, commentSource),
                        commentId,
                        reportBean?.tags_id ?: "",
                        reportBean?.tags_name ?: "",
                        if (reportBean?.type == "1") reportContent else "",
                        tabKey
                    )
                }
            }

        }

        // Success and failure only toast; the caller gets no callback from a report.
        val reportSubscribe = reportObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                ToastUtils.showShort("举报成功")
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        compositeDisposable.add(reportSubscribe)
    }

    /**
     * 消息里的举报类型
     * @param tType 消息类型
     */
    private fun getMessageReportType(tType: String): String {
        // Message tType to report type: "2" gives "3", "4" gives "6", "5" gives "2", "6" gives
        // "5", "8" gives "9", and any other value, empty included, gives "1".
        return when (tType) {
            "2" -> {
                "3"
            }
            "4" -> {
                "6"
            }
            "5" -> {
                "2"
            }
            "6" -> {
                "5"
            }
            "8" -> {
                "9"
            }
            else -> {
                "1"
            }
        }
    }

    /**
     * Only "sheet" and "sheet_muster" look at commentSource: source "sheet" gives "8",
     * "small_copy" gives "20", anything else "7". Example: tabKey "sheet_test_center" gives "5",
     * the same as "test_center", and an unlisted tab gives "1".
     */
    private fun getReportType(tabKey: String, commentSource: String): String {
        return when (tabKey) {
            "course" -> {
                "2"
            }
            "sheet", "sheet_muster" -> {
                //讲义
                if (commentSource == "sheet") "8"
                else if (commentSource == "small_copy") "20"
                else "7"
            }
            "circle" -> {
                "6"
            }
            "experience" -> {
                "3"
            }
            "test_center" -> {
                "5"
            }
            "sheet_test_center" -> {
                "5"
            }
            "daily_question" -> {
                //每日一练
                "9"
            }
            else -> {
                "1"
            }
        }
    }


    /**
     * 通用评论返回结果
     */
    @Throws(JSONException::class)
    private fun sendCommentResult(
        it: Any?,
        appId: String,
        appType: String,
        sentType: Int,
        commentSource: String = "",
        isCommentList: Boolean = false,
        isReply: Boolean = false,
        result: ((type: Int, isSuccess: Boolean, comment_id: String, img_url: String) -> Unit)? = null
    ) {
        // The response, of whatever type the model returned, is turned into JSON text with Gson
        // and reparsed with org.json. getString throws JSONException when "code" or "message" is
        // absent; thrown inside onNext, RxJava passes it to the subscriber's error branch, giving
        // the failure toast and result of the add or edit.
        JSONObject(GsonUtils.toJson(it)).apply {
            val code = getString("code")
            var message = getString("message")
            var alert_img = ""
            var comment_id = ""
            var img_url = ""
            // data is read only when it is a JSON object; when it is absent or not an object,
            // alert_img, comment_id and img_url stay empty.
            if (has("data") && get("data") is JSONObject) {
                val data = getJSONObject("data")
                alert_img = data.optString("alert_img")
                comment_id = data.optString("comment_id")
                img_url = data.optString("img_url")
            }
            // Only a non-empty code other than "200" counts as failure: "500" shows the server
            // message and reports false with empty ids, while an empty code is handled as success.
            if (code.checkNotEmpty() && code != "200") {
                ToastUtils.showShort(message)
                result?.invoke(sentType, false, "", "")
            } else {
                // Success sets the shared commit flag and clears the single comment draft slot.
                // The send button closes the input dialog before this response arrives, so its
                // dismiss handler has already stored a draft; this removes it again, unless another
                // input dialog has opened since this comment was sent.
                if (sentDialogSerial == addDialogSerial) {
                    isCommitSuccess = true
                    SpMMKVUtil.getInstance().removeValueForKey("comment_local_str")
                }
                result?.invoke(sentType, true, comment_id, img_url)
                // A reward image in an add response posts the "pay_sucess" string on the default
                // EventBus and opens the reward popup with that image; edits, type 2, skip this.
                if (sentType == 1 && alert_img.checkNotEmpty()) {
                    EventBus.getDefault().post("pay_sucess")
                    showCommentRewardDialog(alert_img, appId, appType)
                }
                // Both callers pass 1 or 2, so a toast follows every success. A small_copy reply
                // sent from a comment list gets its own text; otherwise the server message is
                // shown, with an empty message or "成功" replaced by "发布成功".
                if (sentType == 1 || sentType == 2) {
                    if(commentSource == "small_copy"&&isCommentList && isReply){
                        ToastUtils.showShort("发布成功，可前往该想法的回复列表中查看")
                    }else{
                        if (message.isNullOrEmpty() || message == "成功") {
                            message = "发布成功"
                        }
                        ToastUtils.showShort(message)
                    }
                }
            }
        }
    }

    /**
     * Notes are offered unless the tab or the source is excluded. "sheet" is excluded only
     * together with source "sheet": tabKey "sheet" with source "" gives true, with source "sheet"
     * gives false, and "sheet_test_center" gives false for any source.
     */
    private fun isShowNote(
        tabKey: String,
        commentSource: String,
    ): Boolean {
        return tabKey != "circle" &&
                tabKey != "experience" &&
                tabKey != "course" &&
                tabKey != "sheet_test_center" &&
                (tabKey != "sheet" || commentSource != "sheet") &&
                commentSource != "textbook_for_customs_clearance_my" &&
                commentSource != "textbook_for_customs_clearance" &&
                commentSource != "textbook_for_customs_my"&&
                commentSource != "small_copy"
    }

    /**
     * Shows the reward popup at a fixed 280dp width with centerImg as its background. It is not
     * cancelable, so only tv_c_r_close closes it. showCenter controls whether the rules row is
     * shown and linked, and the link is chosen by appId with the APP_LJY reward page as fallback.
     */
    @SuppressLint("CheckResult")
    fun showCommentRewardDialog(
        centerImg: String,
        appId: String,
        appType: String,
        showCenter: Boolean = true
    ) {
        CustomDialog.show(context, R.layout.dialog_comment_reward) { dialog, view ->
            val rl_r_w_layout =
                view.findViewById<RelativeLayout>(R.id.rl_r_w_layout)
            rl_r_w_layout?.let {
                val layoutParams = it.layoutParams
                layoutParams.width = SizeUtils.dp2px(280f)
                layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT
                it.layoutParams = layoutParams
            }
            val tv_c_r_close = view.findViewById<TextView>(R.id.tv_c_r_close)
            tv_c_r_close.clickWithTrigger {
                dialog.doDismiss()
            }
            val ll_c_r_rule = view.findViewById<LinearLayout>(R.id.ll_c_r_rule)
            if (showCenter) {
                ll_c_r_rule.clickWithTrigger {
                    CommonJumpUtils.jumpCommonWeb(
                        webUrl = when (appId) {
                            AppAppId.APP_JK -> LMH5Constants.H5_COMMENT_REWARD_RULE_JK_URL
                            AppAppId.APP_LJY -> LMH5Constants.H5_COMMENT_REWARD_RULE_LJY_URL
                            AppAppId.APP_GJZ -> LMH5Constants.H5_COMMENT_REWARD_RULE_GJZ_URL
                            AppAppId.APP_GWY -> LMH5Constants.H5_COMMENT_REWARD_RULE_GWY_URL
                            AppAppId.APP_YJ -> LMH5Constants.H5_COMMENT_REWARD_RULE_YJ_URL
                            AppAppId.APP_JG -> LMH5Constants.H5_COMMENT_REWARD_RULE_JG_URL
                            else -> LMH5Constants.H5_COMMENT_REWARD_RULE_LJY_URL
                        }, activity = context
                    )
                }
                ll_c_r_rule.visible()
            } else {
                ll_c_r_rule.gone()
            }
            val riv_c_r_bg = view.findViewById<RoundedImageView>(R.id.riv_c_r_bg)

            //布局完成后再加载背景图
            val vto = riv_c_r_bg.viewTreeObserver
            // The background loads after the image view has been laid out, so Glide can size the
            // request to the view; the listener removes itself on its first call so the load
            // happens once. If this observer is no longer alive, a posted runnable loads the image
            // instead.
            if (vto.isAlive) {
                vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        riv_c_r_bg.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        if (riv_c_r_bg != null) {
                            GlideApp.with(riv_c_r_bg)
                                .load(centerImg)
                                .apply(GlideHelp.defaultOptions())
                                .into(riv_c_r_bg)
                        }
                    }
                })
            } else {
                riv_c_r_bg.post {
                    if (riv_c_r_bg != null) {
                        GlideApp.with(riv_c_r_bg)
                            .load(centerImg)
                            .apply(GlideHelp.defaultOptions())
                            .into(riv_c_r_bg)
                    }
                }
            }

            val rb_c_r_rule_arrow = view.findViewById<TextView>(R.id.rb_c_r_rule_arrow)
            // The arrow is tinted with the colour SkinManager returns for color_ff_66.
            rb_c_r_rule_arrow.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.color_ff_66))
        }.setCancelable(false).setCustomDialogStyleId(R.style.reportDialog)
    }

    /**
     * Official override of a comment's like or collect count. Sheet tabs use
     * editSheetCommentDiggColl and all others editCommentDiggColl. On success the callback
     * receives the number parsed from the text and the dialog closes; on failure it stays open
     * with a toast.
     */
    fun showEnterNumDialog(
        tabKey: String,
        appID: String,
        appType: String,
        tempCommentData: TempCommentData,
        commentSource: String,
        isColl: Boolean = false,
        editCollDiggCount: ((isColl: Boolean, count: Int) -> Unit)? = null,
    ) {
        CustomDialog.show(context, R.layout.dialog_comment_enter_num) { dialog, view ->
            val dialog_title = view.findViewById<TextView>(R.id.dialog_et_title)
            dialog_title.text = if (isColl) "修改收藏数" else "修改点赞数"
            val cv_num_card = view.findViewById<CardView>(R.id.cv_num_card)
            cv_num_card.setCardBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))
            val dialog_et_num = view.findViewById<SearchView>(R.id.dialog_et_num)
            // The SearchView's inner EditText is found by the appcompat search_src_text id; text
            // size, colour, hint, focus and the submit handler are set up only when it is found.
            val iv_search = dialog_et_num.findViewById<EditText>(R.id.search_src_text)
            iv_search?.let {
                it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                SkinManager.get().setTextViewColor(it, R.color.black_333333)
                if (isColl) {
                    it.hint = "收藏数 ${tempCommentData.coll_count.checkLessThan0Return0()}"
                } else {
                    it.hint = "点赞数 ${tempCommentData.digg_count.checkLessThan0Return0()}"
                }
                if (NightModeUtil.isNightMode()) {
                    it.setHintTextColor(it.context.resources.getColor(R.color.color_666666))
                } else {
                    it.setHintTextColor(it.context.resources.getColor(R.color.color_999999))
                }
                // Focus and the keyboard are requested through postDelayed, 100 ms after setup,
                // rather than during it.
                it.postDelayed({
                    it.isFocusable = true
                    it.isFocusableInTouchMode = true
                    it.requestFocus()
                    KeyboardUtils.showSoftInput(context)
                }, 100)
                val dialog_sure = view.findViewById<View>(R.id.dialog_sure)
                dialog_sure.clickWithTrigger {
                    val countStr = iv_search.text.toString()
                    val commentModel = AllModelSingleton.commentModel
                    // Exactly one of collNum and diggCount carries the typed text: editing
                    // collects with "15" sends collNum "15" and diggCount "". The text is not
                    // checked first, so an empty field is sent as typed.
                    val collNum = if (isColl) countStr else ""
                    val diggCount = if (isColl) "" else countStr
                    val edCommentObservable = if (tabKey == "sheet" || tabKey == "sheet_test_center" || tabKey == "sheet_muster") {
                        commentModel.editSheetCommentDiggColl(tempCommentData.comment_id, tabKey, collNum, diggCount, appID, appType)
                    } else {
                        commentModel.editCommentDiggColl(tempCommentData.comment_id, tabKey, collNum, diggCount, appID, appType)
                    }
                    val edCommentSubscribe = edCommentObservable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            ToastUtils.showShort("设置成功")
                            if (isColl) {
                                // toIntOrNull turns empty or non-numeric text into 0 for the
                                // callback: "15" gives 15, "" or "abc" gives 0.
                                editCollDiggCount?.invoke(isColl, countStr.toIntOrNull() ?: 0)
                            } else {
                                editCollDiggCount?.invoke(isColl, countStr.toIntOrNull() ?: 0)
                            }
                            dialog.doDismiss()
                        }, {
                            ToastUtils.showShort(WebManager.setThrowable(it))
                        })
                    compositeDisposable.add(edCommentSubscribe)
                }
            }
            val dialog_cancel = view.findViewById<View>(R.id.dialog_cancel)
            // Cancelling only closes; the dialog is also cancelable by back or outside touch.
            dialog_cancel.clickWithTrigger {
                dialog?.doDismiss()
            }
        }.setCancelable(true)
    }

    /**
     * Bottom input for a text answer with at most one image, laid out like the comment input but
     * with its own draft key. It sends nothing itself: a submit with text or an image hands both
     * to addListener and closes. Outside edit mode every dismiss, including the one after a
     * submit, stores the text and image as the draft for questionId.
     */
    fun showEnterQuestionAnswerDialog(
        questionId: String = "",
        etContent: String? = "",
        img: String? = "",
        isEdit: Boolean = false,
        addListener: ((content: String, img: String) -> Unit)? = null,
        albumSelected: ((listener: ((MutableList<String>) -> Unit)) -> Unit)? = null,
    ) {
        // Holds at most one path; an empty string means no image, which the send check and the
        // close button rely on.
        var selectImgPath = ""
        CustomDialog.build(context, R.layout.dialog_enter_answer) { dialog, view ->
            val layout_dialog = view.findViewById<RelativeLayout>(R.id.layout_dialog)
            val iv_zoom_in = view.findViewById<ImageView>(R.id.dialog_reply_user_zoomin)           //放大缩小的图标
            val ll_comment = view.findViewById<LinearLayout>(R.id.ll_content)
            val ll_content = view.findViewById<LinearLayout>(R.id.ll_comment)
            val rl_large_title_layout = view.findViewById<RelativeLayout>(R.id.rl_large_title_layout)  //输入框的布局（单行模式）
            val rl_small_title_layout = view.findViewById<LinearLayout>(R.id.rl_small_title_layout)  //评论输入框的布局（多行模式）
            val tv_send = view.findViewById<TextView>(R.id.tv_send)    //发送按钮
            val et_comment = view.findViewById<EditText>(R.id.et_comment)
            val tv_cancel = view.findViewById<TextView>(R.id.tv_cancel)//关闭按钮
            val tv_cancel_small = view.findViewById<TextView>(R.id.tv_cancel_small) //关闭按钮
            val tv_sure = view.findViewById<TextView>(R.id.tv_sure)//发送按钮
            val iv_temp_img = view.findViewById<ImageView>(R.id.iv_temp_img)
            val rl_select_img = view.findViewById<RelativeLayout>(R.id.rl_select_img)
            val iv_select_result_img = view.findViewById<ImageView>(R.id.iv_select_result_img)
            val iv_select_close_img = view.findViewById<ImageView>(R.id.iv_select_close_img)
            val tv_title = view.findViewById<TextView>(R.id.tv_title)
            val tv_lager_title = view.findViewById<TextView>(R.id.tv_lager_title)
            tv_title.text = "写答案"
            tv_lager_title.text = "写答案"
            tv_send.text = "提交"
            tv_sure.text = "提交"

            // Edit mode uses the passed text and image. Otherwise a stored draft is used only if
            // its questionId matches, else the passed values are. Any stored draft is deleted once
            // read, matching or not, so it survives only if the next dismiss writes it again.
            if (isEdit) {
                et_comment.setText(etContent.emptyWithDefault(""))
                selectImgPath = img ?: ""
            } else {
                //读取本地答案、图片、content
                val localJson = SpMMKVUtil.getInstance().decodeString("ENTER_ANSWER_LOCAL_STR")
                if (localJson.isNullOrEmpty()) {
                    et_comment.setText(etContent.emptyWithDefault(""))
                    if (img.checkNotEmpty()) {
                        selectImgPath = img ?: ""
                    }
                } else {
                    val bean = GsonUtils.fromJson<NoteTempBean>(localJson, NoteTempBean::class.java)
                    if (bean?.questionId == questionId) {
                        et_comment.setText(bean.content.emptyWithDefault(""))
                        // The answer draft uses the single img field, not the imgs list the
                        // comment draft uses.
                        selectImgPath = bean.img
                    } else {
                        et_comment.setText(etContent.emptyWithDefault(""))
                        selectImgPath = img ?: ""
                    }
                    SpMMKVUtil.getInstance().removeValueForKey("ENTER_ANSWER_LOCAL_STR")
                }
            }
            if (selectImgPath.checkNotEmpty()) {
                rl_select_img.visible()
                GlideApp.with(iv_select_result_img).load(selectImgPath)
                    .apply(GlideHelp.defaultOptions()).into(iv_select_result_img)
            }
            et_comment.setSelection(et_comment.text.length)
            //放大缩小
            iv_zoom_in.clickWithTrigger {
                val t = TransitionSet()
                if (ll_comment.isShown) {
                    ll_comment.gone()
                    t.addTransition(ChangeBounds())
                    t.addTransition(ChangeTransform())
                    TransitionManager.beginDelayedTransition(layout_dialog, t)
                    rl_large_title_layout.visible()
                    rl_small_title_layout.gone()
                    tv_send.visible()
                } else {
                    ll_comment.visible()
                    t.addTransition(ChangeBounds())
                    t.addTransition(ChangeTransform())
                    TransitionManager.beginDelayedTransition(layout_dialog, t)
                    rl_large_title_layout.gone()
                    rl_small_title_layout.visible()
                    tv_send.gone()
                }
            }
            //关闭弹框
            tv_cancel.clickWithTrigger {
                dialog?.doDismiss()
            }
            //多行模式的关闭
            tv_cancel_small.clickWithTrigger {
                tv_cancel.performClick()
            }
            //多行模式的提交
            tv_sure.clickWithTrigger {
                tv_send.performClick()
            }

            //选择图片
            iv_temp_img.clickWithTrigger {
                // Only the first returned path is used, and an empty result leaves the current
                // image as is. The old drawable is cleared before Glide loads the new one.
                albumSelected?.invoke { paths ->
                    if (paths.isNotEmpty()) {
                        selectImgPath = paths[0]
                        iv_select_result_img.setImageDrawable(null)
                        GlideApp.with(iv_select_result_img).load(selectImgPath)
                            .apply(GlideHelp.defaultOptions()).into(iv_select_result_img)
                        rl_select_img.visible()
                    }
                }
            }

            //点击查看图片
            iv_select_result_img.clickWithTrigger {
                ImageShowUtils.showPreviewImg(context, iv_select_result_img, selectImgPath, false)
            }

            // Removing the image clears the path and hides its row; the send check then sees no
            // image.
            iv_select_close_img.clickWithTrigger {
                selectImgPath = ""
                rl_select_img.gone()
            }

            tv_send.clickWithTrigger {
                //答案和图片都为空时提示
                if (et_comment.text.isEmpty() && selectImgPath.isEmpty()) {
                    ToastUtils.showShort("请添加答案或图片")
                } else {
                    // addListener gets the raw text and the path; the dialog closes even when no
                    // listener was given.
                    addListener?.let {
                        it(et_comment.text.toString(), selectImgPath)
                    }
                    dialog?.doDismiss()
                }
            }

            // When not editing, each dismiss writes questionId, text and image under the answer
            // key, replacing any earlier answer draft.
            dialog?.setOnDismissListener {
                if (!isEdit) {
                    //存在本地
                    val noteTemp = NoteTempBean()
                    noteTemp.questionId = questionId
                    noteTemp.content = et_comment.text.toString().emptyWithDefault("")
                    noteTemp.img = selectImgPath
                    SpMMKVUtil.getInstance().encode("ENTER_ANSWER_LOCAL_STR", GsonUtils.toJson(noteTemp))
                }
            }
            dialog?.setOnShowListener {
                //输入框获取焦点
                et_comment.isFocusable = true
                et_comment.isFocusableInTouchMode = true
                et_comment.requestFocus()
            }

        }.setAlign(BaseDialog.ALIGN.BOTTOM)
            .setCustomDialogStyleId(R.style.inputDialog)
            .setCustomLayoutParams(RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)).show()

    }

    /**
     * At ON_DESTROY every pending request is disposed, so their callbacks no longer run against
     * the destroyed activity's views, and this observer removes itself from the lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        compositeDisposable.dispose()
        context.lifecycle.removeObserver(this)
    }

}
