package com.lorlezo.lib_model.widget

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * Lets a floating button be dragged inside its parent; on release it slides to the nearer side
 * edge. A touch that does not move is left to the click listener.
 */
internal class DragHelper(private val view: View) {
    private var lastX = 0f
    private var lastY = 0f
    private var downX = 0f
    private var downY = 0f
    var dragging = false
        private set

    fun onTouch(event: MotionEvent): Boolean {
        val parent = view.parent as? View ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragging = false
                downX = event.rawX; downY = event.rawY
                lastX = downX; lastY = downY
            }
            MotionEvent.ACTION_MOVE -> {
                val slop = ViewConfiguration.get(view.context).scaledTouchSlop
                if (!dragging && (Math.abs(event.rawX - downX) > slop || Math.abs(event.rawY - downY) > slop)) dragging = true
                if (dragging) {
                    val x = (view.x + event.rawX - lastX).coerceIn(0f, (parent.width - view.width).toFloat().coerceAtLeast(0f))
                    val y = (view.y + event.rawY - lastY).coerceIn(0f, (parent.height - view.height).toFloat().coerceAtLeast(0f))
                    view.x = x
                    view.y = y
                }
                lastX = event.rawX; lastY = event.rawY
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    val toLeft = view.x + view.width / 2 < parent.width / 2
                    view.animate().x(if (toLeft) 0f else (parent.width - view.width).toFloat()).setDuration(200).start()
                }
            }
        }
        return dragging
    }
}
