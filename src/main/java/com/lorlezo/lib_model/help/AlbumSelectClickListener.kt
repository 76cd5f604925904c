/*
 * Opens an album picker on tap, passing it a SelectedImagesCallback that shares this listener's
 * container, path holder and preview view.
 */
package com.lorlezo.lib_model.help

import android.widget.ImageView
import android.widget.RelativeLayout
import kotlin.jvm.internal.Ref

/**
 * 相册选择按钮点击监听
 */
class AlbumSelectClickListener(
    private val albumSelected: (((List<String>) -> Unit) -> Unit)?,
    private val rlSelectImg: RelativeLayout,
    private val selectImgPath: Ref.ObjectRef<String>,
    private val ivSelectResultImg: ImageView
) : (ImageView) -> Unit {
    override fun invoke(view: ImageView) {
        // A null albumSelected makes the tap do nothing.
        albumSelected?.invoke(
            SelectedImagesCallback(
                rlSelectImg,
                selectImgPath,
                ivSelectResultImg
            )
        )
    }
}
