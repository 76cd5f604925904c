/*
 * Receives the path chosen from the album and, for a non-empty path, reveals the preview
 * container, stores the path in the Ref holder and loads it into the result image.
 */
package com.lorlezo.lib_model.help

import android.widget.ImageView
import android.widget.RelativeLayout
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.visible
import kotlin.jvm.internal.Ref

class SelectImgResultAction(private val rlSelectImg: RelativeLayout, private val selectImgPath: Ref.ObjectRef<String>, private val ivSelectResultImg: ImageView) : (String) -> Unit {
    override fun invoke(it: String) {
        // An empty result leaves the views and the previously stored path untouched.
        if (it.checkNotEmpty()) {
            rlSelectImg.visible()
            selectImgPath.element = it
            GlideApp.with(ivSelectResultImg).load(it).apply(GlideHelp.defaultNoCacheOptions()).into(ivSelectResultImg)
        }
    }
}
