package com.lorlezo.lib_model.extensions

import android.annotation.SuppressLint
import android.content.Context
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
import com.tencent.mmkv.MMKV

// View visibility

fun View?.visible() {
    if (this == null) return
    visibility = View.VISIBLE
}

fun View?.gone() {
    if (this == null) return
    visibility = View.GONE
}

/** Shows each of [views]; nulls are skipped. */
fun visible(view: View?, vararg views: View?) {
    view?.visible()
    views.forEach { it?.visible() }
}

/** Hides each of [views]; nulls are skipped. */
fun gone(view: View?, vararg views: View?) {
    view?.gone()
    views.forEach { it?.gone() }
}

fun View?.inVisible() {
    if (this == null) return
    visibility = View.INVISIBLE
}

/** Makes each of [views] invisible; nulls are skipped. */
fun inVisible(view: View?, vararg views: View?) {
    view?.inVisible()
    views.forEach { it?.inVisible() }
}

fun View?.setVisibleOrGone(visible: Boolean) {
    if (this == null) return
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Shows [char] when [visible], otherwise hides the text view. */
fun TextView.setVisible(visible: Boolean, char: CharSequence?) {
    text = char
    setVisibleOrGone(visible)
}

/** Click listener that ignores a second click within [time] ms. */
fun <T : View> T.clickWithTrigger(time: Long = 600, action: (T) -> Unit) {
    setOnClickListener {
        val now = System.currentTimeMillis()
        val last = getTag(com.lorlezo.lib_common.R.id.click_trigger_time) as? Long ?: 0L
        if (now - last >= time) {
            setTag(com.lorlezo.lib_common.R.id.click_trigger_time, now)
            @Suppress("UNCHECKED_CAST")
            action(it as T)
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


/** Opens the linear layout from its top edge. */
fun View.cardExpandedAnim() {
    startAnimation(ScaleAnimation(1f, 1f, 0f, 1f).apply { duration = 200 })
}

// Status bar margins

fun View?.topMarginStatusBarHeight() {
    if (this == null) return
    val lp = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    lp.topMargin += BarUtils.getStatusBarHeight()
    layoutParams = lp
}

fun topNewMarginStatusBarHeight(view: View?) {
    view?.topNewMarginStatusBarHeight()
}

@JvmName("topNewMarginStatusBarHeightExt")
fun View?.topNewMarginStatusBarHeight() {
    if (this == null) return
    val lp = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    lp.topMargin = BarUtils.getStatusBarHeight()
    layoutParams = lp
}

fun View?.topNewMarginStatusActionBarHeight(extra: Int = 0) {
    if (this == null) return
    val lp = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    lp.topMargin = BarUtils.getStatusBarHeight() + extra
    layoutParams = lp
}

/** Height of the bar: the status bar plus [dp]. */
fun View?.addStatusActionBarHeight(dp: Float) {
    if (this == null) return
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

/** [value] dp in pixels. */
fun dp2px(value: Int): Int = SizeUtils.dp2px(value.toFloat())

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
fun checkLessThan0Return0(str: String?): String = str.checkLessThan0Return0()

@JvmName("checkLessThan0Return0Ext")
fun String?.checkLessThan0Return0(): String {
    val n = this?.toIntOrNull() ?: return "0"
    return if (n < 0) "0" else this
}

@JvmName("emptyWithDefaultExt")
fun String?.emptyWithDefault(default: String): String = if (this.isNullOrEmpty()) default else this

fun emptyWithDefault(str: String?, default: String): String = if (str.isNullOrEmpty()) default else str


/** Splits the text into pieces of at most 200 characters. */
fun String.subText200(): List<String> = chunked(200)

@JvmName("shortToastExt")
fun String.shortToast(context: Context?) {
    context ?: return
    Toast.makeText(context, this, Toast.LENGTH_SHORT).show()
}

fun shortToast(text: String, context: Context?) = text.shortToast(context)


/** Stores the value as JSON. */
operator fun MMKV.set(key: String, value: Any?) {
    if (value == null) removeValueForKey(key) else encode(key, GsonUtils.toJson(value))
}
