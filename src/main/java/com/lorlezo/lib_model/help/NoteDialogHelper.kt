/*
 * Shows bottom dialogs for writing, editing, listing and deleting notes on course videos,
 * question-bank questions and paper sheets, and sends each action to backend models through
 * RxJava. showNoteListDialog loads notes page by page and hands off to showAddNewNoteDialog for
 * writing or editing, reopening the list through callbacks. showAddNewNoteDialog submits through
 * sendEditNote, which picks the endpoint from tabKey. One unsent draft is kept in MMKV under a
 * single key: it is saved when a new note is dismissed unsent or fails to send, restored for the
 * same question and tab, and cleared after a successful submit. Every subscription joins one
 * CompositeDisposable, which is disposed when the host activity is destroyed.
 */
package com.lorlezo.lib_model.help

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.adapter.AdapterDialogNoteList
import com.lorlezo.lib_model.adapter.NoteCommentPictureSelectAdapter
import com.lorlezo.lib_model.bean.course.CourseNotes
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.bean.note.NoteTempBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.NoteScrollLinearLayout
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.horizontal
import com.lorlezo.library.adapter.base.ext.linear
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wind.me.xskinloader.SkinManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Holds the activity both as the dialog host and as the lifecycle owner whose ON_DESTROY ends all
 * pending requests.
 */
class NoteDialogHelper(val context: AppCompatActivity) : LifecycleObserver {

    /**
     * Collects the Disposable of every request made by both dialogs, so onDestroy can cancel them
     * together.
     */
    var compositeDisposable = CompositeDisposable()

    /**
     * Registering here, on construction, is what lets onDestroy run; no other call is needed to
     * enable cleanup.
     */
    init {
        context.lifecycle.addObserver(this)
    }

    /**
     * 添加课程笔记
     */
    fun showAddCourseNoteDialog(
        vodId: String,
        vodTime: String? = "",
        noteId: String? = "",
        teachingId: String? = "",
        content: String? = "",
        appId: String? = "",
        appType: String? = "",
        vodResult: ((Int, CourseNotes?) -> Unit)? = null,
        dismissListener: (() -> Unit)? = null
    ) {
        // Course notes reuse the general dialog with tabKey "course", which hides images and the
        // sync row and routes results to vodResult. The video id travels as questionId, and null
        // optionals are turned into empty strings because the target parameters are non-null.
        showAddNewNoteDialog(
            "course",
            content,
            appId = detailAppId(appId),
            appType = detailAppType(appType),
            questionId = vodId,
            noteId = noteId ?: "",
            vodTime = vodTime ?: "",
            teachingId = teachingId ?: "",
            isNeedSendRefreshQuestionNote = false,
            vodResult = vodResult,
            dismissListener = dismissListener
        )
    }

    /**
     * 添加或编辑笔记
     */
    fun showAddNewNoteDialog(
        tabKey: String,
        etContent: String? = "",
        commentContent: String? = "",
        appId: String = "",
        appType: String = "",
        questionId: String = "",
        noteType: String? = "",
        sheetId: String = "",
        sheetTypeId: String = "",
        noteId: String = "",
        commentId: String = "",
        commentImg: String = "",
        vodTime: String = "",
        teachingId: String = "",
        isNeedSendRefreshQuestionNote: Boolean = false,
        result: ((Int, String, String) -> Unit)? = null,
        albumSelected: (((MutableList<String>) -> Unit) -> Unit)? = null,
        vodResult: ((Int, CourseNotes?) -> Unit)? = null,
        dismissListener: (() -> Unit)? = null,
        proSendListener:(() -> Unit)? = null
    ) {
        // A var and not a val because a restored draft replaces the list at the draft step. The
        // click and delete lambdas read the variable, so after a restore they work on the draft's
        // list.
        var selectImgPaths = mutableListOf<String>()
        CustomDialog.build(context, R.layout.dialog_add_note) { dialog, view ->
            var compositeDisposable: Observable<Any>? = null
            val model: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
            val layoutDialog = view.findViewById<RelativeLayout>(R.id.layout_dialog)
            val zoomIn = view.findViewById<ImageView>(R.id.dialog_reply_user_zoomin)
            val llContent = view.findViewById<LinearLayout>(R.id.ll_content)
            val rlLargeTitleLayout = view.findViewById<RelativeLayout>(R.id.rl_large_title_layout)
            val rlSmallTitleLayout = view.findViewById<RelativeLayout>(R.id.rl_small_title_layout)
            val tvSend = view.findViewById<TextView>(R.id.tv_send)
            val etComment = view.findViewById<EditText>(R.id.et_comment)
            val tvTitle = view.findViewById<TextView>(R.id.tv_title)
            val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
            val tvCancelSmall = view.findViewById<TextView>(R.id.tv_cancel_small)
            val tvSure = view.findViewById<TextView>(R.id.tv_sure)
            val checkbox = view.findViewById<CheckBox>(R.id.checkbox)
            val tvSynchronousComment = view.findViewById<TextView>(R.id.tv_synchronous_comment)
            val llSynchronousComment = view.findViewById<LinearLayout>(R.id.ll_synchronous_comment)
            val ivTempImg = view.findViewById<ImageView>(R.id.iv_temp_img)
            val rlSelectImg = view.findViewById<RelativeLayout>(R.id.rl_select_img)
            val rvSelectImg = view.findViewById<RecyclerView>(R.id.rv_select_img)
            val tvVodTime = view.findViewById<TextView>(R.id.tv_vod_time)

            // The same rule as in sendEditNote: a non-empty noteId means edit, and an empty one
            // means add.
            val isEditingNote = noteId.checkNotEmpty()
            val imgSelectAdapter = NoteCommentPictureSelectAdapter()
            // isCommitSuccess decides whether the dismiss listener saves or clears the draft.
            // isSendDismiss marks a dismissal caused by a successful send.
            var isCommitSuccess = false
            var isSendDismiss = false

            // Course notes have no image picker or sync row. The time label appears only for new
            // notes, because an edited note keeps the point it was made at.
            if (tabKey == "course") {//课程
                ivTempImg.gone()
                llSynchronousComment.gone()
                if (!isEditingNote) {
                    val span = SpanUtils()
                        .append("笔记将自动标记至当前时间点")
                        .append(
                            " ${TimeUtil.timeParse1(
                                vodTime.checkNullOrEmptyReturn0().toLong() * 1000
                            )} "
                        )
                        .apply {
                            setForegroundColor(SkinManager.get().getColor(R.color.blue_3982f7))
                            setUnderline()
                        }
                    tvVodTime.text = span.create()
                    tvVodTime.visible()
                }
            } else {
                // The image list gets its adapter only outside course notes. Course notes never
                // fill selectImgPaths through the picker.
                rvSelectImg.horizontal().adapter(imgSelectAdapter)//选择相册图片
            }

            // The label text toggles the checkbox, so the whole line works as one tap target.
            tvSynchronousComment.clickWithTrigger {
                checkbox.isChecked = !checkbox.isChecked
            }
            // The sync checkbox is offered only for a new note without comment content and when
            // sheetTypeId is not "100". The list dialog also treats "100" as its own case. The
            // label is made INVISIBLE instead of GONE, so it keeps its space.
            if (commentContent.checkEmpty() && !isEditingNote && sheetTypeId != "100") {
                checkbox.visible()
            } else {
                checkbox.gone()
                tvSynchronousComment.visibility = View.INVISIBLE
            }
            // Existing images arrive as one comma-joined string. For example, "a.jpg,b.jpg"
            // becomes two entries. The send step joins them back with "," in the same form.
            if (commentImg.checkNotEmpty()) {
                selectImgPaths.addAll(commentImg.split(","))
                imgSelectAdapter.setNewData(selectImgPaths)
                rlSelectImg.visible()
            }
            // Editing shows the note's own text. Adding starts from the comment content, which is
            // empty for a plain new note.
            if(isEditingNote){
                etComment.setText("$etContent")
            }else{
                etComment.setText("$commentContent")
            }
            // A stored draft is restored only for a fresh note with no prefilled comment text or
            // images. It must match both questionId and tabKey; sheetId is stored but not
            // compared.
            if (!isEditingNote && commentContent.checkEmpty() && commentImg.checkEmpty()) {
                val str = SpMMKVUtil.getInstance().decodeString("note_local_str")
                if (str.checkNotEmpty()) {
                    val noteTempBean = GsonUtils.fromJson(str, NoteTempBean::class.java)
                    if (noteTempBean.questionId == questionId && noteTempBean.tabKey == tabKey) {
                        etComment.setText("${noteTempBean.content.emptyWithDefault("")}")
                        if (!noteTempBean.imgs.isNullOrEmpty()) {
                            rlSelectImg.visible()
                            // The restored list replaces selectImgPaths itself, so later additions
                            // and deletions change the draft's list.
                            selectImgPaths = noteTempBean.imgs
                            imgSelectAdapter.setNewData(selectImgPaths)
                        }
                    }
                }
            }
            // Puts the cursor after any prefilled or restored text.
            etComment.setSelection(etComment.text.length)
            zoomIn.clickWithTrigger {
                // Zoom makes the content and the dialog root fill the parent, then swaps the small
                // title bar for the large one. The large bar's confirm button replaces the hidden
                // send button.
                llContent.layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
                layoutDialog.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                rlSmallTitleLayout.gone()
                rlLargeTitleLayout.visible()
                tvSend.gone()
                tvTitle.gone()
            }
            tvCancel.clickWithTrigger {
                dialog.doDismiss()
            }
            // The small and large title bars each have a cancel button. Both lead to the same
            // dismissal.
            tvCancelSmall.clickWithTrigger {
                tvCancel.performClick()
            }
            // The large-title confirm reuses the send handler through tvSend.performClick, so one
            // validation and request path serves both buttons.
            tvSure.clickWithTrigger {
                tvSend.performClick()
            }
            // The host supplies the album picker. It receives a callback that appends the chosen
            // paths and shows the image row.
            ivTempImg.clickWithTrigger {
                albumSelected?.invoke {
                    rlSelectImg.visible()
                    selectImgPaths.addAll(it)
                    imgSelectAdapter.setNewData(selectImgPaths)
                }
            }
            imgSelectAdapter.setOnItemClickListener { adapter, view, position ->
                ImageShowUtils.showPreviewImg(
                    context,
                    view,
                    imgSelectAdapter.data[position] as String,
                    false
                )
            }
            // The bounds check keeps a stale position from throwing. The row hides when the last
            // image is removed, and the add button shows again.
            imgSelectAdapter.deleteListener = {
                if (selectImgPaths.size > it) {
                    selectImgPaths.removeAt(it)
                }
                imgSelectAdapter.notifyDataSetChanged()
                if (selectImgPaths.isNullOrEmpty()) {
                    rlSelectImg.gone()
                }
                ivTempImg.visible()
            }
            // proSendListener runs on every tap, before validation, so it also fires when the
            // empty-content toast stops the send.
            tvSend.clickWithTrigger {//发送笔记
                proSendListener?.invoke()
                val content = etComment.text.toString()
                // A note needs text or at least one image. Only when both are missing does it stop
                // with a toast.
                if (content.checkEmpty() && selectImgPaths.isNullOrEmpty()) {
                    ToastUtils.showShort("请输入笔记内容")
                    return@clickWithTrigger
                }
                // boo becomes 1 only when the sync row is visible and checked. For course notes
                // the row is gone, so it stays 0. In sendEditNote it only affects the
                // question-bank edit branch.
                var boo = 0
                if (llSynchronousComment.visibility == View.VISIBLE && checkbox.isChecked) {//批注同步为笔记
                    boo = 1
                }
                // noteId is sent only when editing and commentId only when adding, which matches
                // sendEditNote's rule that a non-empty noteId means edit.
                compositeDisposable = sendEditNote(model,
                    appId, sheetId,
                    questionId, tabKey, appType, content,
                    sheetTypeId, noteType ?: "", teachingId, boo,
                    if (isEditingNote) noteId else "",
                    if (isEditingNote) "" else commentId,
                    vodTime, selectImgPaths.joinToString(",")
                )
                compositeDisposable?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe({
                        // Both flags are set before doDismiss because the dismiss listener runs
                        // during it. It must see a successful commit to clear the draft instead of
                        // saving it, and to skip dismissListener for non-course tabs.
                        etComment.setText("")
                        isSendDismiss = true
                        isCommitSuccess = true
                        dialog.doDismiss()
                        // 0 新增笔记，1 编辑笔记
                        val resultType = if (isEditingNote) 1 else 0
                        if (tabKey == "course") {
                            vodResult?.invoke(resultType, it as? CourseNotes)
                        } else {
                            result?.invoke(resultType, content, selectImgPaths.joinToString(","))
                        }
                    }, {
                        // A failed send keeps the dialog open and saves the current text and
                        // images as the draft. A later dialog for the same question and tab then
                        // restores them.
                        saveNoteDraft(
                            questionId,
                            tabKey,
                            sheetId,
                            content.emptyWithDefault(""),
                            selectImgPaths
                        )
                    })?.let {
                        // Adding the Disposable to the class-level set lets onDestroy cancel a
                        // send still in flight.
                        this.compositeDisposable.add(it)
                    }
            }
            // A new note closed without a successful commit is saved as the draft, whether by
            // cancel or outside tap. A successful commit clears it. An edit cancelled without
            // commit leaves the stored draft untouched.
            dialog.setOnDismissListener {
                if (!isEditingNote && !isCommitSuccess) {
                    saveNoteDraft(
                        questionId,
                        tabKey,
                        sheetId,
                        etComment.text.toString().emptyWithDefault(""),
                        selectImgPaths
                    )
                } else if (isCommitSuccess) {
                    clearNoteDraft()
                }
                // Course callers always hear about the dismissal. Other callers hear about it only
                // when it was not caused by a successful send; the list dialog uses this to reopen
                // after a cancelled edit.
                if (tabKey == "course" || !isSendDismiss) {
                    dismissListener?.invoke()
                }
            }
            // Focus is requested once the dialog is showing, so the input field is ready for
            // typing when the dialog appears.
            dialog.setOnShowListener {
                etComment.isFocusable = true
                etComment.isFocusableInTouchMode = true
                etComment.requestFocus()
            }
        }.setAlign(BaseDialog.ALIGN.BOTTOM)
            .setCustomDialogStyleId(R.style.inputDialog)
            .setCustomLayoutParams(
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
            ).show()
    }

    /**
     * Only one draft exists at a time: each save overwrites the single "note_local_str" entry,
     * even when it came from another question. The JSON is read back by the restore step in
     * showAddNewNoteDialog.
     */
    private fun saveNoteDraft(
        questionId: String,
        tabKey: String,
        sheetId: String,
        content: String,
        images: MutableList<String>
    ) {
        val noteTempBean = NoteTempBean()
        noteTempBean.questionId = questionId
        noteTempBean.tabKey = tabKey
        noteTempBean.sheetId = sheetId
        noteTempBean.content = content
        noteTempBean.imgs = images
        val gson = GsonUtils.toJson(noteTempBean)
        SpMMKVUtil.getInstance().encode("note_local_str", gson)
    }

    /**
     * Adds a note (noteId empty) or edits one: course notes go to the course server, notes of papers
     * (sheet tabs) to the sheet endpoints, the others to the question-bank ones. synComment 1 also
     * keeps the note's comment in step (added notes only carry commentId).
     */
    private fun sendEditNote(model: TiKuLineModel, appId: String, sheetId: String, questionId: String, tabKey: String,
                             appType: String, content: String, sheetTypeId: String, noteType: String, teachingId: String,
                             synComment: Int, noteId: String, commentId: String, vodTime: String,
                             imgs: String): Observable<Any> {
        // The user id is looked up per appId. The course branch and the sheet update and delete
        // calls do not use it.
        val userId = UserUtils.getUserIDByAppId(appId)
        val isEdit = noteId.isNotEmpty()
        return when {
            tabKey == "course" -> if (isEdit) {
                AllModelSingleton.courseModel.editCourseNote(questionId, noteId, content, appId, appType)
            } else {
                // The add result is widened to Any so every branch shares one return type. The
                // success handler narrows it back with a safe cast to CourseNotes.
                AllModelSingleton.courseModel.addCourseNote(questionId, vodTime, teachingId, content, appId, appType).map { it as Any }
            }
            isSheetTab(tabKey) -> if (isEdit) {
                model.updateSheetNote(sheetId, sheetTypeId, noteId, content, imgs, appId, appType)
            } else {
                model.addSheetNote(userId, sheetId, sheetTypeId, questionId, noteType, commentId, content, imgs, appId, appType)
            }
            // An edit sends commentId only when synComment is 1. Otherwise it sends an empty
            // string.
            isEdit -> model.updateNote(userId, appId, appType, tabKey, content, imgs,
                    if (synComment == 1) commentId else "", questionId, noteType, noteId)
            else -> model.addNote(userId, appId, appType, tabKey, content, imgs, commentId, questionId, noteType)
        }
    }

    /** Deletes a note through the endpoint of its kind (see sendEditNote). */
    private fun sendDelNote(model: TiKuLineModel, tabKey: String, sheetId: String, sheetTypeId: String, noteId: String,
                            appId: String, appType: String): Observable<Any> {
        return if (isSheetTab(tabKey)) {
            model.deleteSheetNote(sheetId, sheetTypeId, noteId, appId, appType)
        } else {
            // Non-sheet notes are deleted by user id, tabKey and noteId. Sheet notes are deleted
            // by sheetId, sheetTypeId and noteId.
            model.deleteNote(UserUtils.getUserIDByAppId(appId), appId, appType, tabKey, noteId)
        }
    }

    /**
     * These four keys are also the sheet branch of the when in showNoteListDialog. Adding a key in
     * one place without the other would split add and list between different endpoints.
     */
    private fun isSheetTab(tabKey: String): Boolean =
            tabKey == "sheet" || tabKey == "sheet_muster" || tabKey == "man_machine" || tabKey == "sheet_test_center"

    /**
     * This is public so callers can drop the single stored draft outside the dialog flow. The add
     * dialog calls it after a successful commit.
     */
    fun clearNoteDraft() {
        SpMMKVUtil.getInstance().removeValueForKey("note_local_str")
    }

    /**
     * 展示笔记列表
     */
    fun showNoteListDialog(
        tabKey: String,
        appId: String,
        appType: String,
        questionId: String,
        noteType: String,
        sheetId: String,
        sheetTypeId: String,
        isMy: String = "0",
        keyWord: String = "",
        result: ((Int, Boolean) -> Unit)? = null,
        albumSelected: (((MutableList<String>) -> Unit) -> Unit)? = null,
        proSendListener:(() -> Unit)? = null
    ) {
        // The list dialog is rebuilt from scratch each time it is reopened, so every reopen
        // reloads from page 1.
        CustomDialog.show(context, R.layout.dialog_note_list) { dialog, view ->
            var compositeDisposable: Observable<ArrayList<NoteListBean>>? = null
            val model: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
            // page always points at the next page to request. Each successful load increments it,
            // so the first load-more asks for page 2.
            var page = 1
            val noteAdapter = AdapterDialogNoteList(context)
            val tvClose = view.findViewById<TextView>(R.id.tv_close)
            val tvTopBg = view.findViewById<TextView>(R.id.tv_top_bg)
            val xllWriteNote = view.findViewById<XUILinearLayout>(R.id.xll_write_note)
            val rvNote = view.findViewById<RecyclerView>(R.id.rv_note)
            val refreshLayout = view.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            // The custom scroll layout calls back to dismiss the dialog through setDismissLis.
            val llLayout = view.findViewById<NoteScrollLinearLayout>(R.id.ll_layout)
            llLayout.setDismissLis {
                dialog.doDismiss()
            }
            // Pull-to-refresh is off. The list only grows through load-more, and a full reload
            // happens only by reopening the dialog.
            refreshLayout.setEnableRefresh(false)
            refreshLayout.setEnableLoadMore(true)
            rvNote.linear().adapter(noteAdapter)
            // The first page uses the same source choice as load-more: sheet tabs use the sheet
            // endpoint. Otherwise sheetTypeId "100" uses getTiKuEnModel, with two empty string
            // arguments, and everything else uses the question-bank list by user id.
            compositeDisposable = when (tabKey) {
                "sheet",
                "sheet_muster",
                "man_machine",
                "sheet_test_center"
                -> {
                    model.getSheetQuestionNoteList(
                        sheetId,
                        sheetTypeId,
                        questionId,
                        appId,
                        appType,
                        page,
                        20
                    )
                }
                else -> {
                    if (sheetTypeId == "100") {
                        AllModelSingleton.getTiKuEnModel().getEnNoteList(
                            sheetId, "", "", questionId,
                            appId, appType, page, 20
                        )
                    } else {
                        model.getNoteListByQuestionID(
                            UserUtils.getUserIDByAppId(appId),
                            appId,
                            appType,
                            tabKey,
                            questionId,
                            noteType,
                            page,
                            20
                        )
                    }
                }
            }
            compositeDisposable?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                    page++
                    noteAdapter.setNewInstance(it as ArrayList<NoteListBean>)
                    // Pages are 20 items. A shorter page, for example 13 items, means nothing is
                    // left, so load-more is disabled at once.
                    if (it.size < 20) {
                        refreshLayout?.finishLoadMoreWithNoMoreData()
                    }
                }, {
                    refreshLayout?.finishLoadMoreWithNoMoreData()
                    noteAdapter.setNewInstance(arrayListOf())
                })?.let {
                    this.compositeDisposable.add(it)
                }
            // Each load-more rebuilds the request with the current page and appends the results
            // with addData instead of replacing them.
            refreshLayout.setOnLoadMoreListener {
                compositeDisposable = when (tabKey) {
                    "sheet",
                    "sheet_muster",
                    "man_machine",
                    "sheet_test_center"
                    -> {
                        model.getSheetQuestionNoteList(
                            sheetId,
                            sheetTypeId,
                            questionId,
                            appId,
                            appType,
                            page,
                            20
                        )
                    }
                    else -> {
                        if (sheetTypeId == "100") {
                            AllModelSingleton.getTiKuEnModel().getEnNoteList(
                                sheetId, "", "", questionId,
                                appId, appType, page, 20
                            )
                        } else {
                            model.getNoteListByQuestionID(
                                UserUtils.getUserIDByAppId(appId),
                                appId,
                                appType,
                                tabKey,
                                questionId,
                                noteType,
                                page,
                                20
                            )
                        }
                    }
                }
                compositeDisposable?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe({
                        page++
                        noteAdapter.addData(it as ArrayList<NoteListBean>)
                        // A full page of 20 ends this load normally, which keeps load-more enabled
                        // for the next page.
                        if (it.size < 20) {
                            refreshLayout?.finishLoadMoreWithNoMoreData()
                        } else {
                            refreshLayout?.finishLoadMore()
                        }
                    }, {
                        // Any load-more error stops paging for the rest of this dialog's life.
                        refreshLayout?.finishLoadMoreWithNoMoreData()
                    })?.let {
                        this.compositeDisposable.add(it)
                    }
            }
            tvTopBg.clickWithTrigger { dialog.doDismiss() }
            tvClose.clickWithTrigger { dialog.doDismiss() }
            // The list closes before the writer opens. Only an added note (result 0) reopens the
            // list, which reloads page 1 with the new note. No dismissListener is passed, so a
            // cancelled write does not reopen the list.
            xllWriteNote.clickWithTrigger {//写笔记
                dialog.doDismiss()
                showAddNewNoteDialog(
                    tabKey,
                    appId = appId,
                    appType = appType,
                    questionId = questionId,
                    noteType = noteType,
                    sheetId = sheetId,
                    sheetTypeId = sheetTypeId,
                    result = { i, _, _ ->
                        if (i == 0) {
                            showNoteListDialog(
                                tabKey,
                                appId,
                                appType,
                                questionId,
                                noteType,
                                sheetId,
                                sheetTypeId,
                                isMy,
                                keyWord,
                                result, albumSelected, proSendListener
                            )
                        }
                    }, albumSelected = albumSelected, proSendListener = proSendListener
                )
            }
            // Edit and delete come from child views inside each row. The row's bean is read from
            // the adapter at the clicked position.
            noteAdapter.setOnItemChildClickListener { adapter, view, position ->
                val noteListBean: NoteListBean = adapter.data[position] as NoteListBean
                when (view.id) {
                    R.id.tv_edit -> {//编辑
                        dialog.doDismiss()
                        // Editing passes the note's id, comment id and image string, so the dialog
                        // opens in edit mode with those images. A result of 1 updates the held
                        // bean in place. A cancelled edit reopens a freshly loaded list through
                        // dismissListener.
                        showAddNewNoteDialog(
                            tabKey = tabKey,
                            etContent = noteListBean.content,
                            commentContent = noteListBean.comment_content,
                            appId = appId,
                            appType = appType,
                            questionId = questionId,
                            noteType = noteType,
                            sheetId = sheetId,
                            sheetTypeId = sheetTypeId,
                            noteId = noteListBean.id ?: "",
                            commentId = noteListBean.comment_id ?: "",
                            commentImg = noteListBean.note_img_url ?: "",
                            isNeedSendRefreshQuestionNote = false,
                            result = { i, s, commentImg ->
                                if (i == 1) {
                                    noteListBean.content = s
                                    noteListBean.note_img_url = commentImg
                                    noteAdapter.notifyDataSetChanged()
                                }
                            },
                            albumSelected = albumSelected,
                            dismissListener = {//取消编辑，重新刷新列表
                                showNoteListDialog(
                                    tabKey,
                                    appId,
                                    appType,
                                    questionId,
                                    noteType,
                                    sheetId,
                                    sheetTypeId,
                                    isMy,
                                    keyWord,
                                    result, albumSelected, proSendListener
                                )
                            },proSendListener = proSendListener
                        )
                    }
                    // Deletion asks for confirmation first. After success the bean is removed,
                    // result gets 2 with false, and the dialog closes when the list becomes empty.
                    // A failure only shows a toast.
                    R.id.tv_delete -> {//删除
                        DialogHelper.showDialog(
                            context,
                            content = "确定要删除该条笔记吗？",
                            sure = "删除",
                            sureListener = {
                                sendDelNote(model,
                                    tabKey,
                                    sheetId,
                                    sheetTypeId,
                                    noteListBean.id ?: "",
                                    appId,
                                    appType
                                )
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({
                                        noteAdapter.data.remove(noteListBean)
                                        noteAdapter.notifyDataSetChanged()
                                        // 2 删除笔记
                                        result?.invoke(2, false)
                                        if (noteAdapter.data.isNullOrEmpty()) {
                                            dialog.doDismiss()
                                        }
                                    }, {
                                        ToastUtils.showShort("删除失败")
                                    }).let {
                                        // The delete Disposable joins the shared set like the
                                        // loads, so onDestroy cancels it too.
                                        this.compositeDisposable.add(it)
                                    }
                            }
                        )
                    }
                }
            }
        }.setAlign(BaseDialog.ALIGN.BOTTOM)
            .setCustomDialogStyleId(R.style.replyDialog)
            .setCustomLayoutParams(
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
            )
    }

    /**
     * Disposing the set cancels every pending load, send and delete started by either dialog. The
     * helper then unregisters itself from the activity's lifecycle.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        compositeDisposable.dispose()
        context.lifecycle.removeObserver(this)
    }
}
