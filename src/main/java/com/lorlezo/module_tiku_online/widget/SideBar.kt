package com.lorlezo.module_tiku_online.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/** Vertical letter index of SelectMajorFragment: touching a letter reports its index and text. */
class SideBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var letters: Array<String> = arrayOf()
    private var callback: ((Int, String) -> Unit)? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#3D7EFF")
        textAlign = Paint.Align.CENTER
        textSize = 12 * resources.displayMetrics.scaledDensity
    }

    fun setDataResource(data: Array<String>) {
        letters = data
        invalidate()
    }

    fun setOnStrSelectCallBack(callback: (Int, String) -> Unit) {
        this.callback = callback
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (letters.isEmpty()) return
        val cell = height.toFloat() / letters.size
        letters.forEachIndexed { i, s -> canvas.drawText(s, width / 2f, cell * i + cell / 2 + paint.textSize / 3, paint) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (letters.isEmpty()) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val i = (event.y / height * letters.size).toInt().coerceIn(0, letters.size - 1)
                callback?.invoke(i, letters[i])
            }
        }
        return true
    }
}
