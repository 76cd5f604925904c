package com.lorlezo.lib_model.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader

/**
 * Pull-down header of the list pages: a small rocket mark that comes into view above the list as
 * it is pulled down and stays there while the list refreshes.
 */
class RocketHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), RefreshHeader {

    init {
        val dp = resources.displayMetrics.density
        val rocket = View(context)
        rocket.background = GradientDrawable().apply {
            cornerRadius = 8 * dp
            setColor(0xFF3982F7.toInt())
        }
        addView(rocket, LayoutParams((16 * dp).toInt(), (28 * dp).toInt(), Gravity.CENTER))
    }

    override fun getView(): View = this
}
