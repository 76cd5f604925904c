package com.lorlezo.lib_model.widget.layout

import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import com.lorlezo.lib_model.R

/**
 * Rounded corners and a border for the XUI layouts. hideRadiusSide keeps one side square:
 * 0 none, 1 top, 2 right, 3 bottom, 4 left.
 */
class XUILayoutHelper(private val owner: View, attrs: AttributeSet?) {
    var radius = 0
    var borderColor = 0
    var borderWidth = 0
    var hideRadiusSide = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val path = Path()
    private val rect = RectF()

    init {
        val a = owner.context.obtainStyledAttributes(attrs, R.styleable.XUILayout)
        radius = a.getDimensionPixelSize(R.styleable.XUILayout_xui_radius, 0)
        borderColor = a.getColor(R.styleable.XUILayout_xui_borderColor, 0)
        borderWidth = a.getDimensionPixelSize(R.styleable.XUILayout_xui_borderWidth, 0)
        hideRadiusSide = a.getInt(R.styleable.XUILayout_xui_hideRadiusSide, 0)
        a.recycle()
        owner.setWillNotDraw(false)
        owner.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val w = view.width
                val h = view.height
                val r = radius
                when (hideRadiusSide) {
                    1 -> outline.setRoundRect(0, -r, w, h, r.toFloat())
                    2 -> outline.setRoundRect(0, 0, w + r, h, r.toFloat())
                    3 -> outline.setRoundRect(0, 0, w, h + r, r.toFloat())
                    4 -> outline.setRoundRect(-r, 0, w, h, r.toFloat())
                    else -> outline.setRoundRect(0, 0, w, h, r.toFloat())
                }
            }
        }
        owner.clipToOutline = radius > 0
    }

    fun changed() {
        owner.clipToOutline = radius > 0
        owner.invalidateOutline()
        owner.invalidate()
    }

    fun drawBorder(canvas: Canvas) {
        if (borderWidth <= 0) return
        paint.color = borderColor
        paint.strokeWidth = borderWidth.toFloat()
        val half = borderWidth / 2f
        rect.set(half, half, owner.width - half, owner.height - half)
        path.reset()
        path.addRoundRect(rect, radius.toFloat(), radius.toFloat(), Path.Direction.CW)
        canvas.drawPath(path, paint)
    }
}
