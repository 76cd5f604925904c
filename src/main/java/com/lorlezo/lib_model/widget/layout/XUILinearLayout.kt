package com.lorlezo.lib_model.widget.layout

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.LinearLayout

/** A LinearLayout with rounded corners and a border (see XUILayoutHelper). */
open class XUILinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val helper = XUILayoutHelper(this, attrs)

    var radius: Int
        get() = helper.radius
        set(value) {
            helper.radius = value
            helper.changed()
        }

    var borderColor: Int
        get() = helper.borderColor
        set(value) {
            helper.borderColor = value
            helper.changed()
        }

    var borderWidth: Int
        get() = helper.borderWidth
        set(value) {
            helper.borderWidth = value
            helper.changed()
        }

    fun setHideRadiusSide(side: Int) {
        helper.hideRadiusSide = side
        helper.changed()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        helper.drawBorder(canvas)
    }
}
