package com.lorlezo.lib_model.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.lorlezo.lib_model.R

/**
 * A text button drawn on a rounded rectangle with a solid fill and an optional stroke; the fill and
 * stroke are set from code (setBtnSolidColor, setStrokeColor, ...) or from the RoundButton attributes.
 */
open class RoundButton @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context!!, attrs, defStyleAttr) {

    private val shape = GradientDrawable()
    private var strokeWidth = 0
    private var strokeColor = 0

    init {
        val a = getContext().obtainStyledAttributes(attrs, R.styleable.RoundButton)
        shape.setColor(a.getColor(R.styleable.RoundButton_btnSolidColor, 0))
        shape.cornerRadius = a.getDimension(R.styleable.RoundButton_btnCornerRadius, 0f)
        strokeWidth = a.getDimensionPixelSize(R.styleable.RoundButton_btnStrokeWidth, 0)
        strokeColor = a.getColor(R.styleable.RoundButton_btnStrokeColor, 0)
        a.recycle()
        shape.setStroke(strokeWidth, strokeColor)
        if (attrs?.getAttributeValue("http://schemas.android.com/apk/res/android", "gravity") == null) {
            gravity = Gravity.CENTER
        }
        background = shape
    }

    fun setBtnSolidColor(color: Int) {
        shape.setColor(color)
        background = shape
    }

    fun setSolidColor(color: Int) = setBtnSolidColor(color)

    fun setStrokeColor(color: Int) {
        strokeColor = color
        shape.setStroke(strokeWidth, strokeColor)
        background = shape
    }

    fun setStrokeWidthAndColor(width: Int, color: Int) {
        strokeWidth = width
        setStrokeColor(color)
    }

    fun setStrokeWAndC(width: Int, color: Int) = setStrokeWidthAndColor(width, color)

    fun setBtnCornerRadius(radius: Float) {
        shape.cornerRadius = radius
        background = shape
    }

    /** Pressed darkening is not drawn; kept so that builder calls chain. */
    fun setPressedRatio(ratio: Float): RoundButton = this

    fun setCornerRadius(radius: Int): RoundButton {
        shape.cornerRadius = radius.toFloat()
        return this
    }

    /** Applies the shape set up by the chained calls. */
    fun bundle() {
        background = shape
    }
}
