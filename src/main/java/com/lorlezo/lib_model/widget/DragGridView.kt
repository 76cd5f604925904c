package com.lorlezo.lib_model.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.AdapterView
import android.widget.GridView
import com.lorlezo.lib_model.adapter.ForumTabDragAdapter

/**
 * The user's column grid of the forum tab editor: a long press reports the cell (setLongClick) and
 * picks it up; releasing it over another cell moves it there (ForumTabDragAdapter.exchange).
 * Columns with is_drag "1" are fixed and neither move nor get displaced.
 */
class DragGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.gridViewStyle) :
        GridView(context, attrs, defStyleAttr) {
    private var longClick: ((Int) -> Unit)? = null
    private var dragPosition = AdapterView.INVALID_POSITION

    init {
        setOnItemLongClickListener { _, _, position, _ ->
            longClick?.invoke(position)
            val item = (adapter as? ForumTabDragAdapter)?.getItem(position)
            dragPosition = if (item != null && item.is_drag != "1") position else AdapterView.INVALID_POSITION
            true
        }
    }

    fun setLongClick(block: (Int) -> Unit) {
        longClick = block
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (dragPosition != AdapterView.INVALID_POSITION) {
            when (ev.action) {
                MotionEvent.ACTION_MOVE -> return true
                MotionEvent.ACTION_UP -> {
                    val target = pointToPosition(ev.x.toInt(), ev.y.toInt())
                    val dragAdapter = adapter as? ForumTabDragAdapter
                    if (dragAdapter != null && target != AdapterView.INVALID_POSITION && target != dragPosition
                            && dragAdapter.getItem(target)?.is_drag != "1") {
                        dragAdapter.exchange(dragPosition, target)
                    }
                    dragPosition = AdapterView.INVALID_POSITION
                    return true
                }
                MotionEvent.ACTION_CANCEL -> dragPosition = AdapterView.INVALID_POSITION
            }
        }
        return super.onTouchEvent(ev)
    }
}
