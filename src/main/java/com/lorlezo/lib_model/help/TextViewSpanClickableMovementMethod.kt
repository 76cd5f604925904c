package com.lorlezo.lib_model.help

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Clicks on a ClickableSpan go to the span; any other touch is left to the text view's parent, so a
 * list item holding the text still gets its own clicks.
 */
class TextViewSpanClickableMovementMethod : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.action
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            val layout = widget.layout ?: return false
            val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())
            val spans = buffer.getSpans(off, off, ClickableSpan::class.java)
            if (spans.isNotEmpty()) {
                if (action == MotionEvent.ACTION_UP) spans[0].onClick(widget)
                return true
            }
        }
        return false
    }

    companion object {
        private val sInstance by lazy { TextViewSpanClickableMovementMethod() }

        @JvmStatic
        fun getInstance(): TextViewSpanClickableMovementMethod = sInstance
    }
}
