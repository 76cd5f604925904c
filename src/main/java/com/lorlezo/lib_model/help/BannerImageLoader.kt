/*
 * Loads banner images into an ImageView with Glide, using shared options for placeholder, error
 * image and transform, then sets the view's opacity by night mode.
 */
package com.lorlezo.lib_model.help

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.request.RequestOptions
import com.lorlezo.lib_common.R
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.util.NightModeUtil
import com.youth.banner.loader.ImageLoader

class BannerImageLoader : ImageLoader() {

    /**
     * The same drawable serves as placeholder and error image, so a failed load looks like one
     * still loading.
     */
    private val option = RequestOptions().placeholder(R.drawable.banner_tiku_home_placeholder_)
            .error(R.drawable.banner_tiku_home_placeholder_)
            .fitCenter()

    override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
        imageView?.scaleType = ImageView.ScaleType.FIT_XY
        GlideApp
                .with(context!!)
                .load(path)
                .apply(option)
                .into(imageView!!)
        // Alpha is set in both branches, so a view dimmed to 0.5 earlier returns to full opacity
        // outside night mode.
        if (NightModeUtil.isNightMode()) {
            imageView.alpha = 0.5F
        } else {
            imageView.alpha = 1F
        }
    }
}
