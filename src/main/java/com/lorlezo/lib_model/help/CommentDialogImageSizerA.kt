/*
 * Stretches the image view to a fixed ratio, then loads centerImg via Glide.
 */
package com.lorlezo.lib_model.help

import android.widget.RelativeLayout
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.makeramen.roundedimageview.RoundedImageView

class CommentDialogImageSizerA(
    private val view: RoundedImageView,
    private val centerImg: String
) : () -> Unit {
    override fun invoke() {
        // The cast throws ClassCastException unless the view's parent is a RelativeLayout.
        val params = view.layoutParams as RelativeLayout.LayoutParams
        // Height derived from 280dp with a 269:346 ratio
        params.height = SizeUtils.dp2px(280f) * 346 / 269
        // Reassigning params requests a new layout; at density 3, 280dp is 840px and 840*346/269
        // truncates to 1080px.
        view.layoutParams = params
        GlideApp.with(view.context).load(centerImg).into(view)
    }
}
