/*
 * Receives picked image paths, shows the image container and keeps the first path in the shared
 * holder, then loads it into the preview with Glide's no-cache options.
 */
package com.lorlezo.lib_model.help

import android.widget.ImageView
import android.widget.RelativeLayout
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.extensions.visible
import kotlin.jvm.internal.Ref

/**
 * 相册选择回调
 */
class SelectedImagesCallback(
    private val rlSelectImg: RelativeLayout,
    private val selectImgPath: Ref.ObjectRef<String>,
    private val ivSelectResultImg: ImageView
) : (List<String>) -> Unit {
    override fun invoke(paths: List<String>) {
        // An empty list changes nothing, so any earlier selection stays shown.
        if (paths.isNotEmpty()) {
            rlSelectImg.visible()
            selectImgPath.element = paths.getOrNull(0) ?: ""
            GlideApp.with(ivSelectResultImg)
                .load(selectImgPath.element)
                .apply(GlideHelp.defaultNoCacheOptions())
                .into(ivSelectResultImg)
        }
    }
}
