package com.lorlezo.lib_model.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

/** A floating button (a LinearLayout holding its icon and text) that can be dragged and sticks to a side edge. */
class AttachButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(context, attrs, defStyle) {

    private val drag = DragHelper(this)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return drag.onTouch(ev) || super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val dragged = drag.onTouch(event)
        return if (dragged) true else super.onTouchEvent(event)
    }
}
