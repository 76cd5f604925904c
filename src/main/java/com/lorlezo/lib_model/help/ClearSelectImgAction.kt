/*
 * Click handler that removes the chosen image by hiding its preview container and blanking the
 * path held in the Ref holder.
 */
package com.lorlezo.lib_model.help

import android.widget.ImageView
import android.widget.RelativeLayout
import com.lorlezo.lib_model.extensions.gone
import kotlin.jvm.internal.Ref

class ClearSelectImgAction(private val rlSelectImg: RelativeLayout, private val selectImgPath: Ref.ObjectRef<String>) : (ImageView) -> Unit {
    override fun invoke(view: ImageView) {
        rlSelectImg.gone()
        selectImgPath.element = ""
    }
}
