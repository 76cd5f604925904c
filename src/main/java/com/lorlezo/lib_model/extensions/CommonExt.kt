package com.lorlezo.lib_model.extensions

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.ScaleAnimation
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.tencent.mmkv.MMKV

// View visibility

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.inVisible() {
    visibility = View.INVISIBLE
}

fun View.setVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Shows [char] when [visible], otherwise hides the text view. */
fun TextView.setVisible(visible: Boolean, char: CharSequence?) {
    text = char
    setVisibleOrGone(visible)
}

/** Click listener that ignores a second click within [time] ms. */
fun <T : View> T.clickWithTrigger(time: Long = 600, block: (T) -> Unit) {
    setOnClickListener {
        val now = System.currentTimeMillis()
        val last = getTag(com.lorlezo.lib_common.R.id.click_trigger_time) as? Long ?: 0L
        if (now - last >= time) {
            setTag(com.lorlezo.lib_common.R.id.click_trigger_time, now)
            @Suppress("UNCHECKED_CAST")
            block(it as T)
        }
    }
}

@SuppressLint("ClickableViewAccessibility")
fun View.applyClickAlpha() {
    setOnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> v.alpha = 0.6f
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.alpha = 1f
        }
        false
    }
}

@SuppressLint("ClickableViewAccessibility")
fun View.applyClickScale() {
    setOnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> { v.scaleX = 0.95f; v.scaleY = 0.95f }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> { v.scaleX = 1f; v.scaleY = 1f }
        }
        false
    }
}

/** Dims the view (images, icons) in night mode, and restores it in day mode. */
fun View.applyNightMode() {
    if (NightModeUtil.isNightMode()) {
        val matrix = ColorMatrix().apply { setScale(0.6f, 0.6f, 0.6f, 1f) }
        setLayerType(View.LAYER_TYPE_HARDWARE, Paint().apply { colorFilter = ColorMatrixColorFilter(matrix) })
    } else {
        setLayerType(View.LAYER_TYPE_NONE, null)
    }
}

fun applyNightMode(view: View?) {
    view?.applyNightMode()
}

/** Opens the linear layout from its top edge. */
fun View.cardExpandedAnim() {
    startAnimation(ScaleAnimation(1f, 1f, 0f, 1f).apply { duration = 200 })
}

// Status bar margins

fun View.topMarginStatusBarHeight() {
    val lp = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    lp.topMargin += BarUtils.getStatusBarHeight()
    layoutParams = lp
}

fun View.topNewMarginStatusBarHeight() {
    val lp = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    lp.topMargin = BarUtils.getStatusBarHeight()
    layoutParams = lp
}

fun View.topNewMarginStatusActionBarHeight(extra: Int = 0) {
    val lp = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    lp.topMargin = BarUtils.getStatusBarHeight() + extra
    layoutParams = lp
}

/** Height of the bar: the status bar plus [dp]. */
fun View.addStatusActionBarHeight(dp: Float) {
    val lp = layoutParams ?: return
    lp.height = BarUtils.getStatusBarHeight() + SizeUtils.dp2px(dp)
    layoutParams = lp
}

// Grids whose column count fits the screen width

private fun RecyclerView.gridAutoFit(itemDp: Float, hSpaceDp: Float): RecyclerView {
    val width = ScreenUtils.getScreenWidth() - paddingLeft - paddingRight
    val span = (width / SizeUtils.dp2px(itemDp + hSpaceDp)).coerceAtLeast(1)
    layoutManager = GridLayoutManager(context, span)
    return this
}

fun RecyclerView.gridAutoFit60(hSpace: Float, vSpace: Float): RecyclerView = gridAutoFit(60f, hSpace)

fun RecyclerView.gridAutoFit74(hSpace: Float, vSpace: Float): RecyclerView = gridAutoFit(74f, hSpace)

fun RecyclerView.gridAutoFit80(): RecyclerView = gridAutoFit(80f, 0f)

// Fragments

fun addFragment(activity: AppCompatActivity, fragment: Fragment, frameId: Int, tag: String) {
    activity.supportFragmentManager.beginTransaction().add(frameId, fragment, tag).commitAllowingStateLoss()
}

// Strings

@JvmName("checkEmptyExt")
fun String?.checkEmpty(): Boolean = this.isNullOrEmpty()

fun checkEmpty(str: String?): Boolean = str.isNullOrEmpty()

@JvmName("checkNotEmptyExt")
fun String?.checkNotEmpty(): Boolean = !this.isNullOrEmpty()

fun checkNotEmpty(str: String?): Boolean = !str.isNullOrEmpty()

/** "0" for a null or empty number string. */
@JvmName("checkNullOrEmptyReturn0Ext")
fun String?.checkNullOrEmptyReturn0(): String = if (this.isNullOrEmpty()) "0" else this

fun checkNullOrEmptyReturn0(str: String?): String = if (str.isNullOrEmpty()) "0" else str

/** "0" for a missing or negative count. */
fun String?.checkLessThan0Return0(): String {
    val n = this?.toIntOrNull() ?: return "0"
    return if (n < 0) "0" else this
}

@JvmName("emptyWithDefaultExt")
fun String?.emptyWithDefault(default: String): String = if (this.isNullOrEmpty()) default else this

fun emptyWithDefault(str: String?, default: String): String = if (str.isNullOrEmpty()) default else str

/** The given app id, or the current question bank's when there is none. */
@JvmName("detailAppIdExt")
fun String?.detailAppId(): String = if (this.isNullOrEmpty()) TiKuOnLineHelper.getCurrentAppId() ?: "" else this

fun detailAppId(appId: String?): String = appId.detailAppId()

@JvmName("detailAppTypeExt")
fun String?.detailAppType(): String = if (this.isNullOrEmpty()) TiKuOnLineHelper.getCurrentAppType() ?: "" else this

fun detailAppType(appType: String?): String = appType.detailAppType()

/** Splits the text into pieces of at most 200 characters. */
fun String.subText200(): List<String> = chunked(200)

@JvmName("shortToastExt")
fun String.shortToast(context: Context?) {
    context ?: return
    Toast.makeText(context, this, Toast.LENGTH_SHORT).show()
}

fun shortToast(text: String, context: Context?) = text.shortToast(context)

private fun String.withParam(key: String, value: String): String =
    this + (if (contains("?")) "&" else "?") + key + "=" + value

/** Adds is_night to an H5 url. */
@JvmName("urlWithNightExt")
fun String?.urlWithNight(): String? = this?.withParam("is_night", if (NightModeUtil.isNightMode()) "1" else "0")

fun urlWithNight(url: String?): String? = url.urlWithNight()

/** Adds big_user_id to an H5 url. */
fun urlWithBigUserId(url: String?): String? = url?.withParam("big_user_id", UserUtils.getBigUserID())

/** Stores the value as JSON. */
fun MMKV.set(key: String, value: Any?) {
    if (value == null) removeValueForKey(key) else encode(key, GsonUtils.toJson(value))
}
