package com.lorlezo.module_forum.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.AdapterView
import android.widget.GridView
import com.lorlezo.module_forum.adapter.GridViewAdapter

/**
 * The user's experience-tag grid: a long press picks a tag up (its cell is hidden), moving over
 * other cells swaps it along (GridViewAdapter.swapView) and releasing shows it again.
 */
class DragGrid @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.gridViewStyle) :
        GridView(context, attrs, defStyleAttr) {
    private var dragPosition = AdapterView.INVALID_POSITION

    init {
        setOnItemLongClickListener { _, _, position, _ ->
            dragPosition = position
            (adapter as? GridViewAdapter)?.hideView(position)
            true
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val dragAdapter = adapter as? GridViewAdapter
        if (dragPosition != AdapterView.INVALID_POSITION && dragAdapter != null) {
            when (ev.action) {
                MotionEvent.ACTION_MOVE -> {
                    val target = pointToPosition(ev.x.toInt(), ev.y.toInt())
                    if (target != AdapterView.INVALID_POSITION && target != dragPosition) {
                        dragAdapter.swapView(dragPosition, target)
                        dragPosition = target
                    }
                    return true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    dragAdapter.showHideView()
                    dragPosition = AdapterView.INVALID_POSITION
                    return true
                }
            }
        }
        return super.onTouchEvent(ev)
    }
}
