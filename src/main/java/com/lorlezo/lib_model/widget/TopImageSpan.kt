package com.lorlezo.lib_model.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/** An ImageSpan aligned with the top of the text line (e.g. a "top" tag before a post title). */
class TopImageSpan(drawable: Drawable, verticalAlignment: Int) : ImageSpan(drawable, verticalAlignment) {

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        canvas.save()
        val fm = paint.fontMetricsInt
        canvas.translate(x, (y + fm.ascent).toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}
