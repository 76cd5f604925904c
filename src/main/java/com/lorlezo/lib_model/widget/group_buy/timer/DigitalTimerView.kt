package com.lorlezo.lib_model.widget.group_buy.timer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * A countdown of the time left (ms) shown as cells: "N天" when days remain, then
 * hours, minutes and seconds separated by suffix views. The cells are inflated from the layouts
 * given by the setters and written through the TextViewUpdater; the end listener runs once at zero.
 */
class DigitalTimerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var subLayout = 0
    private var subParams: ViewGroup.LayoutParams? = null
    private var suffixLayout = 0
    private var suffixParams: ViewGroup.LayoutParams? = null
    private var dayLayout = 0
    private var dayParams: ViewGroup.LayoutParams? = null
    private var updater: TextViewUpdater? = null
    private var endListener: (() -> Unit)? = null
    private var endTime = 0L
    private var dayView: View? = null
    private val timeViews = ArrayList<View>()
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            val left = endTime - System.currentTimeMillis()
            if (left <= 0) {
                show(0)
                endListener?.invoke()
                return
            }
            show(left)
            handler.postDelayed(this, 1000)
        }
    }

    init {
        orientation = HORIZONTAL
    }

    fun registerLifecycle(activity: AppCompatActivity) {
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) reset()
        })
    }

    fun setSubTimeView(layoutRes: Int, params: ViewGroup.LayoutParams?): DigitalTimerView {
        subLayout = layoutRes
        subParams = params
        return this
    }

    fun setSuffixView(layoutRes: Int, params: ViewGroup.LayoutParams?): DigitalTimerView {
        suffixLayout = layoutRes
        suffixParams = params
        return this
    }

    fun setDayTimeView(layoutRes: Int, params: ViewGroup.LayoutParams?): DigitalTimerView {
        dayLayout = layoutRes
        dayParams = params
        return this
    }

    fun setViewUpdater(updater: TextViewUpdater): DigitalTimerView {
        this.updater = updater
        return this
    }

    fun setEndListener(listener: () -> Unit): DigitalTimerView {
        endListener = listener
        return this
    }

    /** Counts [millisLeft] down; with none left it shows zero and calls no end listener. */
    fun start(millisLeft: Long) {
        reset()
        endTime = System.currentTimeMillis() + millisLeft
        build()
        show(maxOf(millisLeft, 0))
        if (millisLeft > 0) handler.postDelayed(tick, 1000)
    }

    fun reset() {
        handler.removeCallbacks(tick)
        removeAllViews()
        timeViews.clear()
        dayView = null
    }

    private fun inflate(layout: Int, params: ViewGroup.LayoutParams?): View {
        val v = LayoutInflater.from(context).inflate(layout, this, false)
        addView(v, params ?: v.layoutParams)
        return v
    }

    private fun build() {
        if (dayLayout != 0) dayView = inflate(dayLayout, dayParams)
        for (i in 0 until 3) {
            if (i > 0 && suffixLayout != 0) inflate(suffixLayout, suffixParams)
            if (subLayout != 0) timeViews.add(inflate(subLayout, subParams))
        }
    }

    private fun show(left: Long) {
        val seconds = left / 1000
        val days = seconds / 86400
        val parts = longArrayOf(seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60)
        dayView?.let {
            it.visibility = if (days > 0) View.VISIBLE else View.GONE
            updater?.updateDay(it, "${days}天")
        }
        timeViews.forEachIndexed { i, v -> updater?.updateTime(v, String.format("%02d", parts[i])) }
    }
}
