package com.lorlezo.lib_model.help

import android.content.Context
import android.widget.ImageView
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.util.NightModeUtil
import com.youth.banner.loader.ImageLoader

/**
 * Loads the question-bank home banners, stretched over the banner and dimmed at night.
 */
class TiKuHomeBannerImageLoader : ImageLoader() {
    override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
        if (context == null || imageView == null) return
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        GlideApp.with(context).load(path).apply(GlideHelp.tikuBannerOptions()).into(imageView)
        imageView.alpha = if (NightModeUtil.isNightMode()) 0.5F else 1F
    }
}
