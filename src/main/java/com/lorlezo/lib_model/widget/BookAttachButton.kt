package com.lorlezo.lib_model.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

/** A floating button (a RelativeLayout holding its icon and text) that can be dragged and sticks to a side edge. */
class BookAttachButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RelativeLayout(context, attrs, defStyle) {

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
