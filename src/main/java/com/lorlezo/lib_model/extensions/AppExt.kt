package com.lorlezo.lib_model.extensions

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import com.google.gson.ExclusionStrategy
import io.reactivex.disposables.Disposable
import java.io.File
import top.zibin.luban.Luban
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UserUtils

// Extensions that read the app's state (night mode, current question bank, user).

/** Dims the view (images, icons) in night mode, and restores it in day mode. */
@JvmName("applyNightModeExt")
fun <T : View> T.applyNightMode(): T {
    if (NightModeUtil.isNightMode()) {
        val matrix = ColorMatrix().apply { setScale(0.6f, 0.6f, 0.6f, 1f) }
        setLayerType(View.LAYER_TYPE_HARDWARE, Paint().apply { colorFilter = ColorMatrixColorFilter(matrix) })
    } else {
        setLayerType(View.LAYER_TYPE_NONE, null)
    }
    return this
}

fun applyNightMode(view: View?) {
    view?.applyNightMode()
}

/** The given app id, or the current question bank's when there is none. */
@JvmName("detailAppIdExt")
fun String?.detailAppId(): String = if (this.isNullOrEmpty()) TiKuOnLineHelper.getCurrentAppId() ?: "" else this

fun detailAppId(appId: String?): String = appId.detailAppId()

@JvmName("detailAppTypeExt")
fun String?.detailAppType(): String = if (this.isNullOrEmpty()) TiKuOnLineHelper.getCurrentAppType() ?: "" else this

fun detailAppType(appType: String?): String = appType.detailAppType()

private fun String.withParam(key: String, value: String): String =
    this + (if (contains("?")) "&" else "?") + key + "=" + value

/** Adds is_night to an H5 url. */
@JvmName("urlWithNightExt")
fun String?.urlWithNight(): String? = this?.withParam("is_night", if (NightModeUtil.isNightMode()) "1" else "0")

fun urlWithNight(url: String?): String? = url.urlWithNight()

/** Adds big_user_id to an H5 url. */
fun urlWithBigUserId(url: String?): String? = url?.withParam("big_user_id", UserUtils.getBigUserID())

// Call forms of the extensions in ExtensionsKt.kt that callers also use.

fun compressImg(builder: Luban.Builder, path: String): MutableList<File> = builder.compressImg(path)

fun compressImg(builder: Luban.Builder, paths: List<String>): MutableList<File> = builder.compressImg(paths)

fun loadGifOrOther(imageView: ImageView, url: String?) = imageView.loadGifOrOther(url)

fun withNightMode(dayColorId: Int, nightColorId: Int): Int = dayColorId.withNightMode(nightColorId)

fun Long.waitMillsUI(listener: () -> Unit): Disposable = waitMillsUI(this, listener)

fun Any.toJsonWithStrategy(strategy: ExclusionStrategy): String = toJsonWithStrategy(this, strategy)
