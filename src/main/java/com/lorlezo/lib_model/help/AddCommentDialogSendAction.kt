/*
 * Handles the comment dialog's send action, choosing between adding, editing and deleting a
 * comment. Input is validated first. In edit mode, empty text with no images becomes a delete, and
 * non-official comments older than 24 hours are refused. Local image paths are watermarked,
 * compressed and uploaded in an RxJava chain, and the returned URLs are written back into the
 * shared path list. That list, comma-joined, is then passed to CommentDialogHelper's addComment or
 * editComment, along with the dialog's identifiers and callbacks.
 */
package com.lorlezo.lib_model.help

import android.widget.EditText
import android.widget.TextView

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.compressImg
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.model.AllModelSingleton

import io.reactivex.Observable

import kotlin.jvm.internal.Ref

import top.zibin.luban.Luban

/**
 * selectImgPaths is held in a Ref, so its list is updated in place and the caller sees the
 * uploaded URLs; the other arguments are only forwarded to the helper calls.
 */
class AddCommentDialogSendAction(private val contentEdit: EditText,
                               private val isEdit: Boolean,private val selectImgPaths: Ref.ObjectRef<MutableList<String>>,
                               private val dialog: CustomDialog,private val proSendListener: (() -> Unit)?,
                               private val commentDialogHelper: CommentDialogHelper,private val tabKey: String,
                               private val toUserId: String,private val commentSource: String,private val appId: String,
                               private val appType: String,private val questionId: String,private val sheetId: String,
                               private val sheetTypeId: String,private val commentId: String,private val isMessage: Boolean,
                               private val tType: String,private val chapterId: String,private val isCommentList: Boolean,
                               private val isReplay: Boolean,private val result: (Int, Boolean) -> Unit,
                               private val addResult: (Boolean, String, String, String) -> Unit,
                               private val ifOff: Boolean,private val cTime: String,
                               private val editResult: (Int, Boolean, String, String) -> Unit):Function1<TextView, Unit>{
    /**
     * The keyboard is hidden first on every path, including the validation failures that return
     * early.
     */
    override fun invoke(it: TextView) {
        KeyboardUtils.hideSoftInput(contentEdit)
        val content = contentEdit.text.toString()
        if (!isEdit){
            // Rejects a send with no text and no image; any image alone is enough to pass both
            // checks.
            if (content.isNullOrEmpty()&&(selectImgPaths.element == null || selectImgPaths.element.isEmpty())){
                ToastUtils.showShort("评论内容不能为空")
                return
            }else if ((selectImgPaths.element == null || selectImgPaths.element.isEmpty()) && (content.length < 3 || content.trim().isEmpty())){
                ToastUtils.showShort("评论不能少于3个字")
                return
            }
            // The dialog closes and the pre-send callback fires before any upload, so a later
            // upload error only shows up as a toast.
            dialog.doDismiss()
            proSendListener?.invoke()

            val imgHashMap = HashMap<Int, String>()

            // Entries starting with "http" count as already uploaded and stay as they are. Other
            // entries are keyed by list position; for example [http…, /a.jpg, /b.jpg] gives
            // {1=/a.jpg, 2=/b.jpg}.
            selectImgPaths.element.forEachIndexed { index, s ->
                if (!s.startsWith("http")) {
                    imgHashMap[index] = s
                }
            }
            if (!imgHashMap.isNullOrEmpty()){
                // Adding the chain to the helper's composite disposable lets disposing it cancel a
                // pending upload. The map's values are watermarked, then compressed with Luban.
                commentDialogHelper.compositeDisposable.add(Observable.just(imgHashMap)
                    .map {arrayMap ->
                        ImageShowUtils.addImageWatermark(arrayMap.values.toMutableList())
                    }.map {  files ->
                        Luban.with(BaseApplication.context())
                            .compressImg(files)
                    }.flatMap {
                        AllModelSingleton.getTiKuLineUploadModel().addCommentMoreImg(
                            TiKuOnLineHelper.fileToMultipartBodyForImgs(it))
                    }.doOnNext {
                        // A HashMap iterates its keys and values in the same order, so the n-th
                        // returned URL lands at the n-th local file's position; in the example, at
                        // indices 1 and 2. A missing URL writes "", which the join drops.
                        imgHashMap.keys.forEachIndexed { index, i ->
                            selectImgPaths.element[i] = it.getOrNull(index) ?: ""
                        }
                    }.ioToMainThread()
                    .subscribe({
                        // Only non-empty entries are joined with commas, so earlier http entries
                        // and fresh URLs are sent in list order.
                        commentDialogHelper.addComment(tabKey,toUserId, commentSource, content, appId, appType,
                            questionId, sheetId, sheetTypeId, commentId, selectImgPaths.element.filter { item -> item.isNotEmpty() }.joinToString(separator = ","){ image -> image },
                            isMessage, tType, chapterId, isCommentList, isReplay, result, addResult)
                    },{
                        // On a failure in watermarking, compression or upload, the message built
                        // from the throwable is shown and no comment is sent.
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    }))
            }else{
                // With no local files the upload is skipped; with no images at all, the joined
                // string is empty.
                commentDialogHelper.addComment(tabKey,toUserId, commentSource, content, appId, appType,
                    questionId, sheetId, sheetTypeId, commentId, selectImgPaths.element.filter { item -> item.isNotEmpty() }.joinToString(separator = ","){ image -> image },
                    isMessage, tType, chapterId, isCommentList, isReplay, result, addResult)
            }
        }else{
            // Clearing both the text and the images deletes the comment, skipping the 24-hour
            // limit and the content checks.
            if (contentEdit.text.isNullOrEmpty()&&selectImgPaths.element.isNullOrEmpty()){
                //删
                dialog.doDismiss()
                commentDialogHelper.deleteComment(tabKey, commentSource, appId, appType, questionId,
                    sheetId, sheetTypeId, commentId,toUserId, result,
                    isOfficial = ifOff,cTime = cTime)
                return
            }else{
                //24小时后不能编辑
                val now = TimeUtils.getNowMills()
                // cTime is taken as seconds and scaled to milliseconds to match getNowMills, so
                // the difference below is in milliseconds.
                val commentTime = cTime.checkNullOrEmptyReturn0().toLong() * 1000
                val diffInHours = (now - commentTime)
                // 24*60*60*1000 = 86,400,000 ms. A comment posted 25 hours ago is blocked unless
                // ifOff is true, which lifts the limit.
                if (diffInHours >= 24*60*60*1000 && !ifOff) {
                    // The "small_copy" source only changes the wording of the toast.
                    if (commentSource == "small_copy"){
                        ToastUtils.showShort("发布想法时间超出24小时，不可编辑")
                    }else{
                        ToastUtils.showShort("发布评论超过24小时，不可编辑")
                    }
                    return
                }
                //更新
                if (content.isNullOrEmpty()&&(selectImgPaths.element == null || selectImgPaths.element.isEmpty())){
                    ToastUtils.showShort("评论内容不能为空")
                    return
                }else if ((selectImgPaths.element == null || selectImgPaths.element.isEmpty()) && (content.length < 3 || content.trim().isEmpty())){
                    ToastUtils.showShort("评论不能少于3个字")
                    return
                }
                dialog.doDismiss()
                proSendListener?.invoke()

                val imgHashMap = HashMap<Int, String>()

                selectImgPaths.element.forEachIndexed { index, s ->
                    if (!s.startsWith("http")) {
                        imgHashMap[index] = s
                    }
                }
                // Same upload flow as in the add branch, but the joined list goes to editComment,
                // which takes no toUserId or message flags.
                if (!imgHashMap.isNullOrEmpty()){
                    commentDialogHelper.compositeDisposable.add(Observable.just(imgHashMap)
                        .map {arrayMap ->
                            ImageShowUtils.addImageWatermark(arrayMap.values.toMutableList())
                        }.map {  files ->
                            Luban.with(BaseApplication.context())
                                .compressImg(files)
                        }.flatMap {
                            AllModelSingleton.getTiKuLineUploadModel().addCommentMoreImg(
                                TiKuOnLineHelper.fileToMultipartBodyForImgs(it))
                        }.doOnNext {
                            imgHashMap.keys.forEachIndexed { index, i ->
                                selectImgPaths.element[i] = it.getOrNull(index) ?: ""
                            }
                        }.ioToMainThread()
                        .subscribe({
                            commentDialogHelper.editComment(tabKey,commentSource,content,appId,appType,questionId,
                                sheetId, sheetTypeId,commentId,selectImgPaths.element.filter { item -> item.isNotEmpty() }.joinToString(separator = ","){ image -> image },
                                isCommentList,result,editResult = editResult)
                        },{
                            ToastUtils.showShort(WebManager.setThrowable(it))
                        }))
                }else{
                    // With nothing local to upload, the edit is sent at once with the existing
                    // entries joined.
                    commentDialogHelper.editComment(tabKey,commentSource,content,appId,appType,questionId,
                        sheetId, sheetTypeId,commentId,selectImgPaths.element.filter { item -> item.isNotEmpty() }.joinToString(separator = ","){ image -> image },
                        isCommentList,result,editResult = editResult)
                }
            }
        }
    }
}
