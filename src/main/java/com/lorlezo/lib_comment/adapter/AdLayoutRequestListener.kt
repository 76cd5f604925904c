/*
 * Handles a Glide bitmap load for an ad. On success it resizes the rounded view to the image's
 * aspect ratio, shows the bitmap and attaches an AdClickListener built from the ad bean and
 * adapter. A null or recycled bitmap gets AdNoOpImageListener as its click action instead.
 */
package com.lorlezo.lib_comment.adapter

import android.graphics.Bitmap
import android.widget.LinearLayout
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lorlezo.lib_model.bean.linetiku.WrongCommentAdBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.makeramen.roundedimageview.RoundedImageView

class AdLayoutRequestListener(
    private val adView: RoundedImageView?,
    private val adBean: WrongCommentAdBean,
    private val adapter: CommonListAdapter
) : RequestListener<Bitmap?> {
    override fun onResourceReady(
        resource: Bitmap?,
        model: Any,
        target: Target<Bitmap?>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        adView?.also { view ->
            if (resource != null && !resource.isRecycled) {
                // Scale the height to the available width while keeping the image's aspect ratio
                view.layoutParams = (view.layoutParams as LinearLayout.LayoutParams).apply {
                    // The multiplication comes before the division so integer math keeps
                    // precision. With a 1080px screen and 80dp = 240px, the width is 840, so a
                    // 600x300 bitmap gets 300 * 840 / 600 = 420px. The parent must be a
                    // LinearLayout for the cast to succeed.
                    height = resource.height * (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(80f)) / resource.width
                }
                view.setImageBitmap(resource)
                view.clickWithTrigger(action = AdClickListener(adBean, adapter))
            } else {
                view.clickWithTrigger(action = AdNoOpImageListener())
            }
        }
        // Returning true tells Glide the resource was handled, so the target does not set it
        // again. This holds even when adView is null.
        return true
    }

    override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Bitmap?>, isFirstResource: Boolean): Boolean {
        // Returning false lets Glide go on to notify the target of the failure.
        return false
    }

}
