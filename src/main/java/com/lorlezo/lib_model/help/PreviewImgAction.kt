/*
 * Click handler that previews the held image, reading the Ref holder at click time so the latest
 * selection is shown.
 */
package com.lorlezo.lib_model.help

import android.widget.ImageView
import kotlin.jvm.internal.Ref

class PreviewImgAction (private val helper: LeaveMessageDialogHelper, private val ivSelectResultImg: ImageView, private val selectImgPath: Ref.ObjectRef<String>) : (ImageView) -> Unit {
    override fun invoke(view: ImageView) {
        ImageShowUtils.showPreviewImg(helper.context,ivSelectResultImg,selectImgPath.element,false)
    }
}
