package com.lorlezo.lib_model.help

import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.lorlezo.lib_model.R

/**
 * Glide options for long pictures (goods details, score sheets) shown at their full size: fitted to
 * the view's width, not cut to the screen, decoded as RGB_565 to halve their memory.
 */
object GlideHelpBig {
    private val fitCenter: RequestOptions by lazy {
        RequestOptions()
                .placeholder(R.drawable.ico_default_img)
                .error(R.drawable.ico_default_img)
                .fitCenter()
                .override(Target.SIZE_ORIGINAL)
                .format(DecodeFormat.PREFER_RGB_565)
    }

    fun fitCenterOptions(): RequestOptions = fitCenter
}
