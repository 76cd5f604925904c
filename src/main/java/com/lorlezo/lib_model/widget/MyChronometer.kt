package com.lorlezo.lib_model.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A chronometer text: elapsed time since base (or, counting down, the time left until base) as
 * [H:]MM:SS, put into the format's %s; ticks each second while started.
 */
class MyChronometer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    interface OnChronometerTickListener {
        fun onChronometerTick(chronometer: MyChronometer?)
    }

    var base: Long = SystemClock.elapsedRealtime()
        set(value) {
            field = value
            updateText()
        }
    var isCountDown = false
    var onChronometerTickListener: OnChronometerTickListener? = null
    private var format: String? = null
    private var running = false
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            if (!running) return
            updateText()
            onChronometerTickListener?.onChronometerTick(this@MyChronometer)
            handler.postDelayed(this, 1000)
        }
    }

    fun setFormat(format: String?) {
        this.format = format
        updateText()
    }

    fun start() {
        running = true
        handler.removeCallbacks(tick)
        tick.run()
    }

    fun stop() {
        running = false
        handler.removeCallbacks(tick)
    }

    private fun updateText() {
        val now = SystemClock.elapsedRealtime()
        var seconds = (if (isCountDown) base - now else now - base) / 1000
        if (seconds < 0) seconds = 0
        val h = seconds / 3600
        val time = if (h > 0) String.format("%d:%02d:%02d", h, seconds % 3600 / 60, seconds % 60)
        else String.format("%02d:%02d", seconds / 60, seconds % 60)
        text = format?.let { String.format(it, time) } ?: time
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacks(tick)
    }
}
