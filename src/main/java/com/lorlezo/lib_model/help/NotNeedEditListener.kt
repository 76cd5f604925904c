/*
 * Runs once the comment dialog reports that no edit is needed: it dismisses the dialog, then posts
 * the comment through LeaveMessageDialogHelper.addComment. A held path not starting with "http"
 * counts as a local file and goes through an RxJava chain on the io scheduler, with results
 * observed on the main thread, before posting. The result callback is passed through to addComment
 * unchanged.
 */
package com.lorlezo.lib_model.help

import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.compressImg
import com.lorlezo.lib_model.model.AllModelSingleton
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import top.zibin.luban.Luban

class NotNeedEditListener(private val dialog: CustomDialog,
                          private val selectImgPath: Ref.ObjectRef<String>,
                          private val helper: LeaveMessageDialogHelper,
                          private val contentIn: String,
                          private val appId: String,
                          private val appType: String,
                          private val sheetId: String,
                          private val sheetTypeId: String,
                          private val commentId: String,
                          private val result: ((Int, CommentListItemBean, Boolean) -> Unit)) : CommentHelper.CheckListener {
    override fun notNeedEdit() {
        // Dismissed first, so the dialog closes even if the upload later fails.
        dialog.doDismiss()
        // A local image is watermarked, compressed and uploaded before the comment is posted
        if (selectImgPath.element.checkNotEmpty() && !selectImgPath.element!!.startsWith("http")) {
            // Kept in the helper's composite so this upload can be disposed together with the
            // helper's other subscriptions.
            helper.compositeDisposable.add(Observable.just(selectImgPath.element)
                    .map {
                        ImageShowUtils.addImageWatermark(it)
                    }
                    .map {
                        val builder = Luban.with(BaseApplication.context())
                        builder.compressImg(it)
                    }
                    .flatMap {
                        AllModelSingleton.tiKuLineUploadModel.addCommentImg(TiKuOnLineHelper.filesToMultipartBodyForComment(it))
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The uploaded value replaces the local path in the holder, and the
                        // previous local path is passed to addComment alongside it.
                        val oldPath = selectImgPath.element
                        selectImgPath.element = it
                        helper.addComment(contentIn, appId, appType, sheetId, sheetTypeId, commentId, selectImgPath.element, oldPath, result)
                    }, {
                        // Any failure in watermarking, compressing or uploading only shows a
                        // toast; the comment is not posted and the holder keeps the local path.
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    }))
        } else {
            // Remote or empty paths skip the upload and are passed as both the new and the old
            // path.
            helper.addComment(contentIn, appId, appType, sheetId, sheetTypeId, commentId, selectImgPath.element, selectImgPath.element, result)
        }
    }
}
