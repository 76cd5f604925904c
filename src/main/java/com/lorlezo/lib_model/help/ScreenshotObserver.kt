package com.lorlezo.lib_model.help

import android.app.Activity
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.provider.MediaStore
import com.blankj.utilcode.util.ToastUtils

/**
 * Watches the media store while a paid video plays: a new picture whose name says it is a
 * screenshot brings up a copyright reminder.
 */
class ScreenshotObserver(handler: Handler, private val activity: Activity) : ContentObserver(handler) {
    private var lastPath = ""

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)
        val path = latestMedia(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_ADDED) ?: return
        if (path != lastPath && path.contains("screenshot", true)) {
            lastPath = path
            ToastUtils.showShort("课程内容受版权保护，请勿截屏传播")
        }
    }

    companion object {
        /** The path of the newest item of the media table, if it was added in the last 10 s. */
        internal fun latestMedia(activity: Activity, table: Uri, dataColumn: String, dateColumn: String): String? {
            return try {
                activity.contentResolver.query(table, arrayOf(dataColumn, dateColumn), null, null, "$dateColumn DESC")?.use {
                    if (!it.moveToFirst()) return null
                    val added = it.getLong(1)
                    if (System.currentTimeMillis() / 1000 - added > 10) null else it.getString(0)
                }
            } catch (e: Exception) {
                null
            }
        }
    }
}
