package com.lorlezo.lib_model.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring that fills clockwise to the value (0 to 100) with the value written in the middle as a
 * percentage, with the given number of decimals.
 */
class CircleProgress @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var value = 0f
    private var maxValue = 100f
    private var precision = 0
    private val density = resources.displayMetrics.density
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 6 * density
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 14 * resources.displayMetrics.scaledDensity
        color = Color.parseColor("#333333")
    }
    private val rect = RectF()

    fun setPrecision(precision: Int) {
        this.precision = precision
        invalidate()
    }

    /** Sets the total that an Int value is a share of (the ring shows value / max). */
    fun setMaxValue(max: Int) {
        maxValue = max.toFloat()
        invalidate()
    }

    fun setValue(value: Int) {
        setValue(if (maxValue > 0) value * 100f / maxValue else 0f)
    }

    fun setValue(value: Float) {
        this.value = value.coerceIn(0f, 100f)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = (72 * density).toInt()
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val half = ringPaint.strokeWidth / 2
        val d = minOf(width, height).toFloat()
        rect.set(half, half, d - half, d - half)
        ringPaint.color = Color.parseColor("#E8E8E8")
        canvas.drawArc(rect, 0f, 360f, false, ringPaint)
        ringPaint.color = Color.parseColor("#3982F7")
        canvas.drawArc(rect, -90f, 360f * value / 100f, false, ringPaint)
        val fm = textPaint.fontMetrics
        canvas.drawText(String.format("%.${precision}f%%", value), d / 2, d / 2 - (fm.ascent + fm.descent) / 2, textPaint)
    }
}
