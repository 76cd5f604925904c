/*
 * Shows a full preview of the chosen image on tap, reading the path from the shared holder at tap
 * time so the latest pick is used.
 */
package com.lorlezo.lib_model.help

import android.widget.ImageView
import kotlin.jvm.internal.Ref

/**
 * 图片预览点击监听
 */
class ImagePreviewClickListener(
    private val helper: CommentDialogHelper,
    private val ivSelectResultImg: ImageView,
    private val selectImgPath: Ref.ObjectRef<String>
) : (ImageView) -> Unit {
    override fun invoke(view: ImageView) {
        ImageShowUtils.showPreviewImg(helper.context, ivSelectResultImg, selectImgPath.element, false)
    }
}
