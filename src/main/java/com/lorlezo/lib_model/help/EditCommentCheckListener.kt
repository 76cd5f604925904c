/*
 * Runs once the user check passes for an edited comment. A new local image is watermarked,
 * compressed with Luban and uploaded off the main thread. The edit is then sent with the uploaded
 * address as the image and the local path as the original. Otherwise the edit is sent right away
 * with the current path in both slots. The upload subscription is added to the helper's
 * compositeDisposable.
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

/**
 * 编辑评论
 */
class EditCommentCheckListener(val dialog: CustomDialog, val selectImgPath: Ref.ObjectRef<String>,
                               val helper: LeaveMessageDialogHelper, val contentIn: String,
                               val sheetId: String, val sheetTypeId: String, val commentId: String,private val appId: String, private val appType: String, val result: (Int, CommentListItemBean,Boolean) -> Unit) : CommentHelper.CheckListener {
    override fun notNeedEdit() {
        // The dialog closes before any upload starts, so an upload failure shows up only as a
        // toast.
        dialog.doDismiss()
        // A path starting with "http" is treated as already uploaded and skips the upload chain.
        if (checkNotEmpty(selectImgPath.element) && !selectImgPath.element.startsWith("http")) {
            helper.compositeDisposable.add(
                Observable.just(selectImgPath.element)
                    .map { ImageShowUtils.addImageWatermark(it) }
                    .map { Luban.with(BaseApplication.context()).compressImg(it) }
                    .flatMap { AllModelSingleton.tiKuLineUploadModel.addCommentImg(TiKuOnLineHelper.filesToMultipartBodyForComment(it)) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        val originalImg = selectImgPath.element
                        // Writing back into the shared Ref lets anyone holding it see the uploaded
                        // address instead of the local file.
                        selectImgPath.element = it
                        helper.editComment(
                            contentIn,
                            sheetId,
                            sheetTypeId,
                            commentId,
                            selectImgPath.element,
                            originalImg,
                            appId, appType,
                            result
                        )
                    }, {
                        // On failure the edit is not sent, and the toast text comes from
                        // WebManager.setThrowable.
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
            )
        } else {
            helper.editComment(
                contentIn,
                sheetId,
                sheetTypeId,
                commentId,
                selectImgPath.element,
                selectImgPath.element,
                appId, appType,
                result
            )
        }
    }

}
