/*
 * Supplies preset Glide RequestOptions for image loading. Most getters build their preset on the
 * first call, store it in a private nullable field and return that same instance afterwards.
 * getGifOption, defaultOptionsFit, fitXYOptions and fitCenterLongImg build a new object on every
 * call instead. The presets differ in placeholder and error drawables, scaling transform, priority
 * and cache settings.
 */
package com.lorlezo.lib_model.help

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.lorlezo.lib_common.R

object GlideHelp {

    /**
     * Sets only a placeholder and AUTOMATIC disk caching, with no error drawable or transform.
     */
    fun getGifOption(): RequestOptions {
        return RequestOptions()
            .placeholder(R.drawable.ico_default_img)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
    }

    /**
     * Each cache field stays null until its getter first runs, and nothing here resets it
     * afterwards.
     */
    private var appLabelOptions: RequestOptions? = null

    private var appLabelNoCacheOptions: RequestOptions? = null

    private var appLabelFixOptions: RequestOptions? = null

    private var circleListOneImgOptions: RequestOptions? = null

    private var shopLabelOptions: RequestOptions? = null

    private var answerOptions: RequestOptions? = null

    private var caseVideoDefault: RequestOptions? = null

    private var defaultOptions: RequestOptions? = null

    private var defaultFixOptions: RequestOptions? = null

    private var defaultAuidoPlayOptions: RequestOptions? = null

    private var videoOptions: RequestOptions? = null

    private var fitCenterOptions: RequestOptions? = null

    private var fitCenterOptionsWithoutPlace: RequestOptions? = null

    private var defaultNoCacheOptions: RequestOptions? = null

    private var roundedCornersOptions: RequestOptions? = null

    private var splashOptions: RequestOptions? = null

    private var tikuBannerOptions: RequestOptions? = null

    private var userIconOptions: RequestOptions? = null

    /**
     * Uses the launcher icon as placeholder and error drawable, with centerCrop filling the view.
     */
    fun appLabelOptions(): RequestOptions {
        if (appLabelOptions == null) {
            appLabelOptions = RequestOptions()
                .placeholder(R.mipmap.icon_launcher)
                .error(R.mipmap.icon_launcher)
                .centerCrop()
        }
        return appLabelOptions!!
    }

    /**
     * skipMemoryCache keeps these images out of the memory cache, while DiskCacheStrategy.ALL
     * stores both the source and the transformed data on disk; centerInside keeps the whole image
     * inside the view.
     */
    fun circleListOneImgOptions(): RequestOptions {
        if (circleListOneImgOptions == null) {
            circleListOneImgOptions = RequestOptions()
                    .placeholder(R.drawable.ico_default_img)
                    .error(R.drawable.ico_default_img)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerInside()
        }
        return circleListOneImgOptions!!
    }

    /**
     * Has the same shape as appLabelOptions, with the shop service drawable as placeholder and
     * error drawable.
     */
    fun shopLabelOptions(): RequestOptions {
        if (shopLabelOptions == null) {
            shopLabelOptions = RequestOptions()
                .placeholder(R.drawable.shop_service_icon)
                .error(R.drawable.shop_service_icon)
                .centerCrop()
        }
        return shopLabelOptions!!
    }

    /**
     * No transform or priority is set, so Glide's defaults decide scaling and priority; only the
     * question placeholder and error drawable are fixed.
     */
    fun answerOptions(): RequestOptions {
        if (answerOptions == null) {
            answerOptions = RequestOptions()
                .placeholder(R.drawable.question_img_default)
                .error(R.drawable.question_img_default)
        }
        return answerOptions!!
    }

    fun caseVideoDefault(): RequestOptions {
        if (caseVideoDefault == null) {
            caseVideoDefault = RequestOptions()
                .placeholder(R.drawable.placeholder_image)
                .error(R.drawable.placeholder_image)
        }
        return caseVideoDefault!!
    }

    /**
     * Combines HIGH priority and centerCrop with the shared default placeholder and error
     * drawable.
     */
    fun defaultOptions(): RequestOptions {
        if (defaultOptions == null) {
            defaultOptions = RequestOptions()
                .placeholder(R.drawable.ico_default_img)
                .error(R.drawable.ico_default_img)
                .priority(Priority.HIGH)
                .centerCrop()
        }
        return defaultOptions!!
    }

    /**
     * Keeps only the default placeholder and error drawable from defaultOptions and drops its
     * priority and crop.
     */
    fun defaultFixOptions(): RequestOptions {
        if (defaultFixOptions == null) {
            defaultFixOptions = RequestOptions()
                .placeholder(R.drawable.ico_default_img)
                .error(R.drawable.ico_default_img)
        }
        return defaultFixOptions!!
    }

    /**
     * Has the same settings as fitCenterOptions but is not cached, so each call allocates a new
     * RequestOptions.
     */
    fun defaultOptionsFit(): RequestOptions {
        return RequestOptions()
            .placeholder(R.drawable.ico_default_img)
            .error(R.drawable.ico_default_img)
            .priority(Priority.HIGH)
            .fitCenter()
    }

    /**
     * Uses the audio detail artwork as placeholder and error drawable, with HIGH priority and
     * centerCrop.
     */
    fun defaultAuidoPlayOptions(): RequestOptions {
        if (defaultAuidoPlayOptions == null) {
            defaultAuidoPlayOptions = RequestOptions()
                .placeholder(R.drawable.icon_audio_pic_details)
                .error(R.drawable.icon_audio_pic_details)
                .priority(Priority.HIGH)
                .centerCrop()
        }
        return defaultAuidoPlayOptions!!
    }

    /**
     * Equals defaultFixOptions plus HIGH priority; no transform is applied.
     */
    fun videoOptions(): RequestOptions {
        if (videoOptions == null) {
            videoOptions = RequestOptions()
                .placeholder(R.drawable.ico_default_img)
                .error(R.drawable.ico_default_img)
                .priority(Priority.HIGH)
        }
        return videoOptions!!
    }

    /**
     * This is the cached fit-center preset: it scales the whole image to fit inside the view, at
     * HIGH priority with the default drawables.
     */
    fun fitCenterOptions(): RequestOptions {
        if (fitCenterOptions == null) {
            fitCenterOptions = RequestOptions()
                .placeholder(R.drawable.ico_default_img)
                .error(R.drawable.ico_default_img)
                .priority(Priority.HIGH)
                .fitCenter()
        }
        return fitCenterOptions!!
    }

    /**
     * No transform is set here; each call builds a new object with the same settings as
     * videoOptions.
     */
    fun fitXYOptions(): RequestOptions {
        return RequestOptions()
            .placeholder(R.drawable.ico_default_img)
            .error(R.drawable.ico_default_img)
            .priority(Priority.HIGH)
    }

    /**
     * Uses fitCenter at HIGH priority and sets no placeholder or error drawable.
     */
    fun fitCenterOptionsWithoutPlace(): RequestOptions {
        if (fitCenterOptionsWithoutPlace == null) {
            fitCenterOptionsWithoutPlace = RequestOptions()
                .priority(Priority.HIGH)
                .fitCenter()
        }
        return fitCenterOptionsWithoutPlace!!
    }

    /**
     * Requests ARGB_8888 decoding, which takes 4 bytes per pixel, together with HIGH priority and
     * fitCenter; a new object is built on each call.
     */
    fun fitCenterLongImg(): RequestOptions {
        return RequestOptions()
            .format(DecodeFormat.PREFER_ARGB_8888)
            .priority(Priority.HIGH)
            .fitCenter()
    }

    /**
     * Begins with diskCacheStrategyOf(NONE) and also skips the memory cache, so neither cache
     * holds these loads; the other settings match defaultOptions.
     */
    fun defaultNoCacheOptions(): RequestOptions {
        if (defaultNoCacheOptions == null) {
            defaultNoCacheOptions = RequestOptions
                .diskCacheStrategyOf(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.ico_default_img)
                .error(R.drawable.ico_default_img)
                .priority(Priority.HIGH)
                .centerCrop()
        }
        return defaultNoCacheOptions!!
    }

    fun roundedCornersOptions(): RequestOptions {
        if (roundedCornersOptions == null) {
            // RoundedCorners(15) rounds the corners with a 15-pixel radius and is the only bitmap
            // transform.
            roundedCornersOptions = RequestOptions.bitmapTransform(RoundedCorners(15))
                .placeholder(R.drawable.ico_default_img)
                .error(R.drawable.ico_default_img)
                .priority(Priority.HIGH)
        }
        return roundedCornersOptions!!
    }

    fun splashOptions(): RequestOptions {
        if (splashOptions == null) {
            // The signature holds the time of the first call. Because the preset is cached, this
            // key stays fixed for the life of the process, and a new process gets a new key, so
            // splash images cached under an earlier key are not matched.
            splashOptions = RequestOptions().signature(ObjectKey(System.currentTimeMillis()))
        }
        return splashOptions!!
    }

    /**
     * Uses the banner placeholder and error drawable at HIGH priority, with no transform.
     */
    fun tikuBannerOptions(): RequestOptions {
        if (tikuBannerOptions == null) {
            tikuBannerOptions = RequestOptions()
                .placeholder(R.drawable.banner_tiku_home_placeholder_)
                .error(R.drawable.banner_tiku_home_placeholder_)
                .priority(Priority.HIGH)
        }
        return tikuBannerOptions!!
    }



    /**
     * Uses the head edit icon as placeholder and error drawable, with centerCrop.
     */
    fun userIconOptions(): RequestOptions {
        if (userIconOptions == null) {
            userIconOptions = RequestOptions()
                .placeholder(R.drawable.icon_nick_edit_head)
                .error(R.drawable.icon_nick_edit_head)
                .centerCrop()
        }
        return userIconOptions!!
    }


    /**
     * Uses the same caching as circleListOneImgOptions (memory skipped, disk ALL), but with the
     * launcher icon and centerCrop.
     */
    fun appLabelNoCacheOptions(): RequestOptions {
        if (appLabelNoCacheOptions == null) {
            appLabelNoCacheOptions = RequestOptions()
                .placeholder(R.mipmap.icon_launcher)
                .error(R.mipmap.icon_launcher)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
        }
        return appLabelNoCacheOptions!!
    }
    /**
     * Sets only the launcher icon placeholder and error drawable, with no transform; the result is
     * stored in appLabelFixOptions.
     */
    fun appLabelOptionsFix(): RequestOptions {
        if (appLabelFixOptions == null) {
            appLabelFixOptions = RequestOptions()
                .placeholder(R.mipmap.icon_launcher)
                .error(R.mipmap.icon_launcher)
        }
        return appLabelFixOptions!!
    }

}
