/*
 * Banner image loader that loads each path through Glide with GlideHelp's banner options.
 */
package com.lorlezo.lib_model.help

import android.content.Context
import android.widget.ImageView

import com.lorlezo.lib_common.utils.GlideApp
import com.youth.banner.loader.ImageLoader

class TKNewAdBannerImageLoader : ImageLoader() {
    override fun displayImage(
        context: Context?,
        path: Any?,
        imageView: ImageView?
    ) {
        try {
            // A null context or view throws inside the try, and the error is only printed, leaving
            // the view unchanged.
            GlideApp.with(context!!).load(path).apply(GlideHelp.tikuBannerOptions()).into(imageView!!)
            // FIT_XY stretches the image to fill the view and ignores its aspect ratio.
            imageView.scaleType = ImageView.ScaleType.FIT_XY
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
