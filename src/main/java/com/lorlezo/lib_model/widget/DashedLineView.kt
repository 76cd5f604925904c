/*
 * Draws a single horizontal dashed line across the full width of the view, centred vertically.
 * Paint and path are created once in `init`, and `onDraw` rebuilds the path each frame from the
 * current size.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

import com.lorlezo.lib_model.R
import com.wind.me.xskinloader.SkinManager

class DashedLineView(context: Context?, attributeSet: AttributeSet?) :
    View(context, attributeSet) {

    private var paint: Paint? = null

    private var path: Path? = null

    init {
        init()
    }

    private fun init() {
        paint = Paint()
        // The colour is read from the skin manager once, at construction.
        paint?.color = SkinManager.get().getColor(R.color.gray_cccccc)
        paint?.style = Paint.Style.STROKE
        paint?.strokeWidth = 5f
        // Dashes of 10 px with 10 px gaps, starting at phase 0.
        paint?.pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)
        path = Path()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val height = height
        val width = width
        if (path != null && paint != null) {
            path?.reset()
            // The line sits at half the height. For a height of 20, y is 10, and the 5 px stroke
            // covers y from 7.5 to 12.5.
            path?.moveTo(0f, height / 2f)
            path?.lineTo(width.toFloat(), height / 2f)
            canvas.drawPath(path!!, paint!!)
        }
    }

}
