/*
 * Click handler that starts album selection by handing albumSelected a SelectImgResultAction for
 * the chosen path; when albumSelected is null the click does nothing.
 */
package com.lorlezo.lib_model.help

import android.widget.ImageView
import android.widget.RelativeLayout
import kotlin.jvm.internal.Ref

class AlbumSelectAction(private val albumSelected: ((((String) -> Unit)) -> Unit)?, private val rlSelectImg: RelativeLayout, private val selectImgPath: Ref.ObjectRef<String>, private val ivSelectResultImg: ImageView) : (ImageView) -> Unit {
    override fun invoke(view: ImageView) {
        albumSelected?.invoke(SelectImgResultAction(rlSelectImg,selectImgPath,ivSelectResultImg))
    }
}
