/*
 * Handles the send action of a note dialog. It checks the typed text, then adds, updates or
 * deletes a note through a back end chosen by tabKey and sheetTypeId. State is shared with the
 * caller through Kotlin Ref boxes: selectImgPaths has its local files replaced by uploaded urls,
 * pendingObservable receives the chosen note request, and isSendDismiss and isCommitSuccess record
 * that the dialog closed because of a send and that the server accepted it. For non-course notes,
 * local images go through watermarking, compression and a multipart upload before the note request
 * is built, because that request needs the urls. Results reach the caller as codes on result (1
 * added, 2 updated, 3 deleted, 4 failed), through vodResult for course notes, and through EventBus
 * posts and toasts.
 */
package com.lorlezo.lib_model.help

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.Event.EventEnum
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.bean.course.CourseNotes
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.compressImg
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.extensions.shortToast
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import top.zibin.luban.Luban

/**
 * Implements (TextView) -> Unit, so an instance can be passed wherever a click callback taking a
 * TextView is expected. The view argument is never read; everything the action needs comes from
 * the constructor, including the dialog's live views (contentEdit, llSynchronousComment,
 * checkbox). Their values are read when the send runs, and in the async branches again inside the
 * callbacks.
 */
private class NoteSendAction(
    private val contentEdit: EditText,
    private val isEdit: Boolean,
    private val selectImgPaths: Ref.ObjectRef<MutableList<String>>,
    private val isSendDismiss: Ref.BooleanRef,
    private val dialog: CustomDialog,
    private val proSendListener: (() -> Unit)?,
    private val tabKey: String,
    private val noteDialogHelper: NoteDialogHelper,
    private val pendingObservable: Ref.ObjectRef<Observable<Any>?>,
    private val tiKuLineModel: TiKuLineModel,
    private val appId: String,
    private val sheetId: String,
    private val sheetTypeId: String,
    private val questionId: String,
    private val noteType: String,
    private val appType: String,
    private val vodTime: String,
    private val teachingId: String,
    private val llSynchronousComment: LinearLayout,
    private val checkbox: CheckBox,
    private val noteId: String,
    private val commentId: String,
    private val isCommitSuccess: Ref.BooleanRef,
    private val result: ((Int, String, String) -> Unit)?,
    private val isNeedSendRefreshQuestionNote: Boolean,
    private val vodResult: ((Int, CourseNotes?) -> Unit)?
) : (TextView) -> Unit {
    /**
     * Chooses one of three paths. If isEdit is false it adds a note. If isEdit is true and both
     * the text and the image list are empty, it deletes the note. If isEdit is true and something
     * is left, it updates the note.
     */
    override fun invoke(view: TextView) {
        // Runs before the add, update and delete paths alike. A text of exactly 2000 characters
        // passes and 2001 is rejected, with no request and no change to the dialog.
        if (contentEdit.text.length > 2000) {
            ToastUtils.showShort("最多允许输入2000字")
            return
        }
        // Add path: dismisses the dialog at once and sends in the background.
        if (!isEdit) {
            // A note with images but no text is accepted, and so is text with no images; only both
            // empty is refused. The dialog stays open in that case.
            if (contentEdit.text.isNullOrEmpty() && selectImgPaths.element.isNullOrEmpty()) {
                ToastUtils.showShort("笔记不能为空")
                return
            }
            // Set before doDismiss, so code that reads this shared flag while the dialog closes
            // already sees a send rather than a cancel.
            isSendDismiss.element = true
            dialog.doDismiss()
            // Called after the dialog is dismissed and before any request starts, so the caller is
            // told about the send even if the upload or the note request later fails.
            proSendListener?.invoke()
            // local (not yet uploaded) images, keyed by their position in the list
            val imgSingleUploadMap = HashMap<Int, String>()
            // Worked example: a list whose first entry starts with "http" and whose next two
            // entries are file paths gives the map {1 to the first file, 2 to the second}. Index 0
            // is skipped because it already counts as uploaded.
            selectImgPaths.element.forEachIndexed { index, it ->
                if (!it.startsWith("http")) {
                    imgSingleUploadMap[index] = it
                }
            }
            // Course notes skip the upload entirely. The course request at 193 takes no image
            // argument, so images picked for a course note are not sent.
            if (imgSingleUploadMap.isNotEmpty() && tabKey != "course") {
                // The chain watermarks the local files, compresses them with Luban, uploads them
                // in one multipart request, and writes the returned urls back into selectImgPaths.
                // Only then does it build the note request on the main thread. It is held in
                // noteDialogHelper's compositeDisposable together with the other requests.
                noteDialogHelper.compositeDisposable.add(
                    Observable.just(imgSingleUploadMap)
                        .map { source ->
                            ImageShowUtils
                                .addImageWatermark(source.values.toMutableList())
                        }
                        .map { source ->
                            compressImg(Luban.with(BaseApplication.context()), source)
                        }
                        .flatMap { source ->
                            AllModelSingleton.tiKuLineUploadModel.addNoteMoreImg(
                                TiKuOnLineHelper.fileToMultipartBodyForImgs(source)
                            )
                        }
                        .doOnNext {
                            // replace the local paths with the uploaded urls
                            imgSingleUploadMap.keys.forEachIndexed { index, key ->
                                selectImgPaths.element[key] = it.getOrNull(index) ?: ""
                            }
                        }
                        .ioToMainThread()
                        .subscribe({
                            // Runs only after the upload succeeded, so selectImgPaths now holds
                            // urls. In the loop above, the i-th returned url goes to the i-th map
                            // key; keys and values of one HashMap iterate in the same order. In
                            // the example from 72, returned urls [u1, u2] turn the list into [the
                            // http entry, u1, u2]. If only one url came back, index 2 becomes ""
                            // and is dropped by the isNotEmpty filter before the comma join.
                            when (tabKey) {
                                "sheet", "sheet_muster", "man_machine" -> {
                                    // The three tab keys "sheet", "sheet_muster" and "man_machine"
                                    // share the addSheetNote request. The same grouping decides
                                    // add, update, delete and comment calls throughout this
                                    // method.
                                    pendingObservable.element = tiKuLineModel.addSheetNote(
                                        UserUtils.getUserIDByAppId(appId),
                                        sheetId,
                                        sheetTypeId,
                                        questionId, noteType, "", contentEdit.text?.toString() ?: "", selectImgPaths.element.filter { it.isNotEmpty() }.joinToString(",") { it },
                                        appId, appType
                                    )
                                }
                                else -> {
                                    // For every other tab the request depends on sheetTypeId. The
                                    // value "100" routes to tiKuEnModel, and any other value uses
                                    // tiKuLineModel.addNote with tabKey passed through.
                                    pendingObservable.element = when (sheetTypeId) {
                                        "100" -> {
                                            // The image argument is built the same way in every
                                            // request: empty entries are filtered out and the rest
                                            // joined with ",". Two urls a and b become "a,b", and
                                            // an empty list becomes "".
                                            AllModelSingleton.tiKuEnModel.addEnQuestionNote(
                                                contentEdit.text?.toString() ?: "",
                                                selectImgPaths.element.filter { it.isNotEmpty() }.joinToString(",") { it },
                                                questionId,
                                                sheetId,
                                                appId, appType
                                            )
                                        }
                                        else -> {
                                            // The first argument is the user id looked up for
                                            // appId; the sheet and English variants above do not
                                            // take it.
                                            tiKuLineModel.addNote(
                                                UserUtils.getUserIDByAppId(appId), appId,
                                                appType, tabKey, contentEdit.text?.toString() ?: "",
                                                selectImgPaths.element.filter { it.isNotEmpty() }.joinToString(",") { it }, "",
                                                questionId, noteType
                                            )
                                        }
                                    }
                                }
                            }
                            // The request is first stored in the shared pendingObservable and only
                            // then subscribed. run executes only if a request was stored.
                            pendingObservable.element?.run {
                                noteDialogHelper.compositeDisposable.add(
                                    this
                                        .ioToMainThread()
                                        .subscribe({
                                            // The flag is set only when the server accepts the
                                            // note, unlike isSendDismiss, which was set before
                                            // sending.
                                            isCommitSuccess.element = true
                                            // Code 1 passes the text as it is now in contentEdit,
                                            // plus the same comma-joined url string that was sent.
                                            result?.invoke(1, contentEdit.text.toString(), selectImgPaths.element.filter { it.isNotEmpty() }.joinToString(",") { it })
                                            // The draft is cleared only on success, so a failed
                                            // save leaves the draft in place.
                                            noteDialogHelper.clearNoteDraft()
                                            // Enum constants are single shared instances, so the
                                            // questionId written into value here stays on
                                            // REFRESH_QUESTION_NOTE until the next assignment.
                                            if (isNeedSendRefreshQuestionNote) {
                                                EventBus.getDefault().post(
                                                    EventEnum.REFRESH_QUESTION_NOTE.apply { value = questionId }
                                                )
                                            }
                                            "保存成功".shortToast(noteDialogHelper.context)
                                        }, {
                                            // Failures report code 4 with empty strings. The
                                            // dialog is already dismissed, so a toast is the only
                                            // visible sign.
                                            result?.invoke(4, "", "")
                                            "保存失败".shortToast(noteDialogHelper.context)
                                        })
                                )
                            }
                            // The comment request runs alongside the note request, not after it,
                            // so the comment can succeed even when the note fails. It sends the
                            // same text and url string as the note.
                            if (llSynchronousComment.visibility == View.VISIBLE && checkbox.isChecked) {
                                when (tabKey) {
                                    "sheet", "sheet_muster", "man_machine" -> {
                                        // The sheet tabs post the comment against the sheet; other
                                        // tabs use addComment, which also takes the user id and
                                        // tabKey.
                                        AllModelSingleton.commentModel
                                            .addSheetCommentByQuestion(
                                                "",
                                                questionId,
                                                contentEdit.text.toString(),
                                                selectImgPaths.element.filter { it.isNotEmpty() }.joinToString(",") { it },
                                                sheetId,
                                                sheetTypeId, "", appId, appType
                                            )
                                    }
                                    else -> {
                                        AllModelSingleton.commentModel
                                            .addComment(
                                                UserUtils.getUserIDByAppId(appId),
                                                appId,
                                                appType,
                                                questionId, contentEdit.text.toString(),
                                                selectImgPaths.element.filter { it.isNotEmpty() }.joinToString(",") { it },
                                                tabKey, "", ""
                                            )
                                    }
                                }
                                    .ioToMainThread()
                                    .subscribe({
                                        // Two plain string events let listeners reload the comment
                                        // list and its state.
                                        EventBus.getDefault().post("add_comment")
                                        EventBus.getDefault().post("refresh_comment_state")
                                    }, {
                                        // Comment errors are shown as a toast with the text from
                                        // WebManager.setThrowable and do not invoke result.
                                        WebManager.setThrowable(it).shortToast(noteDialogHelper.context)
                                    })
                            }
                        }, {
                            // Reached when the watermark, compression or upload step fails.
                            // Neither the note nor the comment is sent, and the caller gets code
                            // 4.
                            result?.invoke(4, "", "")
                            ToastUtils.showShort(WebManager.setThrowable(it))
                        })
                )
            } else {
                // Taken when there are no local images, or when the tab is "course". The request
                // is built from selectImgPaths as it stands.
                when (tabKey) {
                    "course" -> {
                        // The course note is subscribed here directly rather than through
                        // pendingObservable. It sends the text together with vodTime and
                        // teachingId.
                        noteDialogHelper.compositeDisposable.add(
                            AllModelSingleton.courseModel.addCourseNote(
                                questionId, vodTime, teachingId,
                                contentEdit.text?.toString() ?: "", appId, appType
                            )
                                .ioToMainThread()
                                .subscribe({
                                    // Success handling for course notes goes through vodResult
                                    // with the note returned by the server, not through result.
                                    isCommitSuccess.element = true
                                    // ctime is read as seconds, multiplied by 1000 to get
                                    // milliseconds, and formatted as "yyyy-MM-dd". For example, a
                                    // ctime of 90 becomes 90000 milliseconds before formatting.
                                    val ctime = TimeUtils.millis2String(it.ctime.checkNullOrEmptyReturn0().toLong() * 1000, "yyyy-MM-dd")
                                    it.ctime = ctime
                                    // The formatted date replaces the raw ctime on the returned
                                    // object before the caller sees it.
                                    vodResult?.invoke(1, it)
                                    noteDialogHelper.clearNoteDraft()
                                    "保存成功".shortToast(noteDialogHelper.context)
                                }, {
                                    "保存失败".shortToast(noteDialogHelper.context)
                                })
                        )
                    }
                    "sheet", "sheet_muster", "man_machine" -> {
                        // Same request choice as in the upload path at 102 to 122, but built right
                        // away because no upload is needed.
                        pendingObservable.element = tiKuLineModel.addSheetNote(
                            UserUtils.getUserIDByAppId(appId),
                            sheetId,
                            sheetTypeId,
                            questionId, noteType, "", contentEdit.text?.toString() ?: "", selectImgPaths.element.filter { it.isNotEmpty() }.joinToString(",") { it },
                            appId, appType
                        )
                    }
                    else -> {
                        // As at 111, a sheetTypeId of "100" selects tiKuEnModel and any other
                        // value selects tiKuLineModel.
                        pendingObservable.element = when (sheetTypeId) {
                            "100" -> {
                                AllModelSingleton.tiKuEnModel.addEnQuestionNote(
                                    contentEdit.text?.toString() ?: "",
                                    selectImgPaths.element.filter { it.isNotEmpty() }.joinToString(",") { it },
                                    questionId,
                                    sheetId,
                                    appId, appType
                                )
                            }
                            else -> {
                                tiKuLineModel.addNote(
                                    UserUtils.getUserIDByAppId(appId), appId,
                                    appType, tabKey, contentEdit.text?.toString() ?: "",
                                    selectImgPaths.element.filter { it.isNotEmpty() }.joinToString(",") { it }, "",
                                    questionId, noteType
                                )
                            }
                        }
                    }
                }
                // Same success and failure handling as at 132 to 147: code 1, the success flag,
                // draft clearing and the optional refresh event.
                pendingObservable.element?.run {
                    noteDialogHelper.compositeDisposable.add(
                        this
                            .ioToMainThread()
                            .subscribe({
                                // As on the upload path, isCommitSuccess becomes true only after
                                // the server accepts the note.
                                isCommitSuccess.element = true
                                result?.invoke(1, contentEdit.text.toString(), selectImgPaths.element.filter { it.isNotEmpty() }.joinToString(",") { it })
                                noteDialogHelper.clearNoteDraft()
                                if (isNeedSendRefreshQuestionNote) {
                                    EventBus.getDefault().post(
                                        EventEnum.REFRESH_QUESTION_NOTE.apply { value = questionId }
                                    )
                                }
                                "保存成功".shortToast(noteDialogHelper.context)
                            }, {
                                result?.invoke(4, "", "")
                                "保存失败".shortToast(noteDialogHelper.context)
                            })
                    )
                }
                // Same synchronous comment logic as at 152, but with explicit io and main-thread
                // schedulers instead of ioToMainThread.
                if (llSynchronousComment.visibility == View.VISIBLE && checkbox.isChecked) {
                    when (tabKey) {
                        "sheet", "sheet_muster", "man_machine" -> {
                            AllModelSingleton.commentModel
                                .addSheetCommentByQuestion(
                                    "",
                                    questionId,
                                    contentEdit.text.toString(),
                                    selectImgPaths.element.filter { it.isNotEmpty() }.joinToString(",") { it },
                                    sheetId,
                                    sheetTypeId, "", appId, appType
                                )
                        }
                        else -> {
                            // Non-sheet tabs pass the user id, tabKey and the comma-joined urls to
                            // addComment.
                            AllModelSingleton.commentModel.addComment(
                                UserUtils.getUserIDByAppId(appId),
                                appId, appType,
                                questionId,
                                contentEdit.text.toString(),
                                selectImgPaths.element.filter { it.isNotEmpty() }.joinToString(",") { it }, tabKey, "", ""
                            )
                        }
                    }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // These are the same two events as at 179, posted only if the comment
                            // request succeeds.
                            EventBus.getDefault().post("add_comment")
                            EventBus.getDefault().post("refresh_comment_state")
                        }, {
                            WebManager.setThrowable(it).shortToast(noteDialogHelper.context)
                        })
                }
            }
        } else {
            // editing a note down to nothing deletes it
            if ((contentEdit.text.isNullOrEmpty()) && selectImgPaths.element.isNullOrEmpty()) {
                // Delete path. Unlike add and update, the dialog stays open until the server
                // answers and is dismissed in both the success and the failure callback.
                isSendDismiss.element = true
                // The choice of back end follows the same tabKey and sheetTypeId rules as adding,
                // but every request here is keyed by noteId.
                when (tabKey) {
                    "course" ->
                        noteDialogHelper.compositeDisposable.add(
                            AllModelSingleton.courseModel
                                .deleteCourseNote(questionId, noteId, appId, appType)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    isCommitSuccess.element = true
                                    "删除成功".shortToast(noteDialogHelper.context)
                                    // Only id and vod_id are filled in, which is enough for the
                                    // caller to find the removed course note; code 3 means
                                    // deleted.
                                    val courseNotes = CourseNotes()
                                    courseNotes.id = noteId
                                    courseNotes.vod_id = questionId
                                    vodResult?.invoke(3, courseNotes)
                                    // Dismissed after the callbacks have run, so the toast and the
                                    // vodResult call happen while the dialog is still shown.
                                    dialog.doDismiss()
                                }, {
                                    dialog.doDismiss()
                                    "删除失败".shortToast(noteDialogHelper.context)
                                })
                        )
                    "sheet", "sheet_muster", "man_machine" -> {
                        // The sheet delete takes sheetId, sheetTypeId and noteId, but not
                        // questionId or the user id.
                        pendingObservable.element = tiKuLineModel.deleteSheetNote(
                            sheetId,
                            sheetTypeId,
                            noteId, appId, appType
                        )
                    }
                    else -> {
                        // A sheetTypeId of "100" deletes through tiKuEnModel; any other value uses
                        // tiKuLineModel.deleteNote with the user id and tabKey.
                        pendingObservable.element = when (sheetTypeId) {
                            "100" -> {
                                AllModelSingleton.tiKuEnModel.deleteEnQuestionNote(
                                    sheetId, noteId, appId, appType
                                )
                            }
                            else -> {
                                // For the course tab this when stores nothing, because that
                                // request was subscribed directly above.
                                tiKuLineModel.deleteNote(
                                    UserUtils.getUserIDByAppId(appId),
                                    appId, appType, tabKey, noteId
                                )
                            }
                        }
                    }
                }
                // For non-course tabs, success reports code 3, posts "update_note_list" for list
                // screens, and then closes the dialog.
                pendingObservable.element?.run {
                    noteDialogHelper.compositeDisposable.add(
                        this
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                isCommitSuccess.element = true
                                "删除成功".shortToast(noteDialogHelper.context)
                                // No text or urls are passed with code 3, since the note no longer
                                // exists.
                                result?.invoke(3, "", "")
                                EventBus.getDefault().post("update_note_list")
                                dialog.doDismiss()
                            }, {
                                // On failure the dialog closes before code 4 is reported, and the
                                // note is left as it was.
                                dialog.doDismiss()
                                result?.invoke(4, "", "")
                                "删除失败".shortToast(noteDialogHelper.context)
                            })
                    )
                }
            } else {
                // Update path: like the add path, it dismisses first and calls proSendListener
                // before any network work.
                isSendDismiss.element = true
                dialog.doDismiss()
                proSendListener?.invoke()
                // Rebuilt from the current list, so images kept from the stored note (http
                // entries) are left alone and only newly picked files are uploaded.
                val imgSingleUploadMap = HashMap<Int, String>()
                // In edit mode a path counts as already uploaded if it starts with "http", as in
                // the add branch.
                selectImgPaths.element.forEachIndexed { index, it ->
                    if (!it.startsWith("http")) {
                        imgSingleUploadMap[index] = it
                    }
                }
                // Same condition as at 77, with the two checks in the other order.
                if (tabKey != "course" && imgSingleUploadMap.isNotEmpty()) {
                    noteDialogHelper.compositeDisposable.add(
                        Observable.just(imgSingleUploadMap)
                            .map { source ->
                                ImageShowUtils
                                    .addImageWatermark(source.values.toMutableList())
                            }
                            .map { source ->
                                compressImg(Luban.with(BaseApplication.context()), source)
                            }
                            .flatMap { source ->
                                AllModelSingleton.tiKuLineUploadModel.addNoteMoreImg(
                                    TiKuOnLineHelper.fileToMultipartBodyForImgs(source)
                                )
                            }
                            .doOnNext {
                                // Writes urls back by position exactly as on the add path. A
                                // shorter response leaves "" entries, which the filter drops from
                                // the joined string.
                                imgSingleUploadMap.keys.forEachIndexed { index, key ->
                                    selectImgPaths.element[key] = it.getOrNull(index) ?: ""
                                }
                            }
                            .ioToMainThread()
                            .subscribe({
                                // Here the when is used as a value, so every branch must return a
                                // request that is stored in pendingObservable.
                                pendingObservable.element = when (tabKey) {
                                    "sheet", "sheet_muster", "man_machine" -> {
                                        tiKuLineModel.updateSheetNote(
                                            sheetId,
                                            sheetTypeId,
                                            noteId, contentEdit.text.toString(),
                                            selectImgPaths.element.filter { it.isNotEmpty() }.joinToString(",") { it },
                                            appId, appType
                                        )
                                    }
                                    else -> {
                                        // For non-sheet tabs, a sheetTypeId of "100" updates
                                        // through tiKuEnModel; any other value uses
                                        // tiKuLineModel.updateNote, which is the only update that
                                        // also takes commentId and noteType.
                                        when (sheetTypeId) {
                                            "100" -> {
                                                AllModelSingleton.tiKuEnModel.updateEnQuestionNote(
                                                    contentEdit.text.toString(),
                                                    selectImgPaths.element.filter { it.isNotEmpty() }.joinToString(",") { it },
                                                    questionId,
                                                    sheetId,
                                                    noteId, appId, appType
                                                )
                                            }
                                            else -> {
                                                tiKuLineModel.updateNote(
                                                    UserUtils.getUserIDByAppId(appId),
                                                    appId, appType,
                                                    tabKey, contentEdit.text.toString(),
                                                    selectImgPaths.element.filter { it.isNotEmpty() }.joinToString(",") { it },
                                                    commentId, questionId, noteType, noteId
                                                )
                                            }
                                        }
                                    }
                                }
                                // After an upload, a successful update reports code 2 with the new
                                // text and url string.
                                pendingObservable.element?.run {
                                    noteDialogHelper.compositeDisposable.add(
                                        this
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe({
                                                // Code 2 carries the same text and joined urls that
                                                // were sent, so the caller can refresh its copy of
                                                // the note without reloading it.
                                                result?.invoke(2, contentEdit.text.toString(), selectImgPaths.element.filter { it.isNotEmpty() }.joinToString(",") { it })
                                                "笔记修改成功".shortToast(noteDialogHelper.context)
                                            }, {
                                                result?.invoke(4, "", "")
                                                "笔记修改失败".shortToast(noteDialogHelper.context)
                                            })
                                    )
                                }
                            }, {
                                // Upload failure ends the update: no request is stored or sent,
                                // and the caller gets code 4.
                                result?.invoke(4, "", "")
                                ToastUtils.showShort(WebManager.setThrowable(it))
                            })
                    )
                } else {
                    // Taken when there are no new local images, or when the tab is "course"; the
                    // when result again goes into pendingObservable.
                    pendingObservable.element = when (tabKey) {
                        "course" -> {
                            // The course update sends only the text, then subscribes on its own.
                            noteDialogHelper.compositeDisposable.add(
                                AllModelSingleton.courseModel.editCourseNote(
                                    questionId,
                                    noteId,
                                    contentEdit.text.toString(),
                                    appId, appType
                                )
                                    .ioToMainThread()
                                    .subscribe({
                                        "笔记修改成功".shortToast(noteDialogHelper.context)
                                        // The CourseNotes built for vodResult carries id, vod_id
                                        // and the new content, so the caller can update its entry
                                        // in place. Code 2 means updated.
                                        isCommitSuccess.element = true
                                        val courseNotes = CourseNotes()
                                        courseNotes.id = noteId
                                        courseNotes.vod_id = questionId
                                        courseNotes.content = contentEdit.text.toString()
                                        vodResult?.invoke(2, courseNotes)
                                        noteDialogHelper.clearNoteDraft()
                                    }, {
                                        result?.invoke(4, "", "")
                                        "笔记修改失败".shortToast(noteDialogHelper.context)
                                    })
                            )
                            // The course branch yields null, so the run at 504 does nothing and
                            // the course request is not subscribed a second time.
                            null
                        }
                        "sheet", "sheet_muster", "man_machine" -> {
                            // Same sheet update as at 396, built right away because no upload was
                            // needed.
                            tiKuLineModel.updateSheetNote(
                                sheetId,
                                sheetTypeId, noteId, contentEdit.text.toString(),
                                selectImgPaths.element.filter { it.isNotEmpty() }.joinToString(",") { it },
                                appId, appType
                            )
                        }
                        else -> {
                            // Same sheetTypeId choice as at 405.
                            when (sheetTypeId) {
                                "100" -> {
                                    AllModelSingleton.tiKuEnModel.updateEnQuestionNote(
                                        contentEdit.text.toString(),
                                        selectImgPaths.element.filter { it.isNotEmpty() }.joinToString(",") { it },
                                        questionId,
                                        sheetId,
                                        noteId, appId, appType
                                    )
                                }
                                else -> {
                                    tiKuLineModel.updateNote(
                                        UserUtils.getUserIDByAppId(appId),
                                        appId, appType,
                                        tabKey, contentEdit.text.toString(),
                                        selectImgPaths.element.filter { it.isNotEmpty() }.joinToString(",") { it },
                                        commentId, questionId, noteType, noteId
                                    )
                                }
                            }
                        }
                    }
                    // Subscribes whichever non-course update request was stored above.
                    pendingObservable.element?.run {
                        noteDialogHelper.compositeDisposable.add(
                            this
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    // Unlike the update after an upload at 427, this path also
                                    // sets isCommitSuccess and clears the draft.
                                    isCommitSuccess.element = true
                                    noteDialogHelper.clearNoteDraft()
                                    // The draft is cleared before result is called, so the
                                    // caller's result handler runs with the draft already removed.
                                    result?.invoke(2, contentEdit.text.toString(), selectImgPaths.element.filter { it.isNotEmpty() }.joinToString(",") { it })
                                    "笔记修改成功".shortToast(noteDialogHelper.context)
                                }, {
                                    // As elsewhere, failure reports code 4 with empty strings, and
                                    // the draft is kept.
                                    result?.invoke(4, "", "")
                                    "笔记修改失败".shortToast(noteDialogHelper.context)
                                })
                        )
                    }
                }
            }
        }
    }

}
