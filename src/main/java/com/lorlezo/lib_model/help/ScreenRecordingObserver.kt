package com.lorlezo.lib_model.help

import android.app.Activity
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.provider.MediaStore
import com.blankj.utilcode.util.ToastUtils

/**
 * Like ScreenshotObserver, for new screen recordings among the videos.
 */
class ScreenRecordingObserver(handler: Handler, private val activity: Activity) : ContentObserver(handler) {
    private var lastPath = ""

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)
        val path = ScreenshotObserver.latestMedia(activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_ADDED) ?: return
        if (path != lastPath && (path.contains("screenrecord", true) || path.contains("screen_record", true)
                        || path.contains("录屏"))) {
            lastPath = path
            ToastUtils.showShort("课程内容受版权保护，请勿录屏传播")
        }
    }
}
