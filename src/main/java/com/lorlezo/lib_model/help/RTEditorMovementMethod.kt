package com.lorlezo.lib_model.help

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Lets the clickable spans of rich question text (images, formulas, links) react to a tap, without
 * leaving a selection highlight and without scrolling the text view itself.
 */
class RTEditorMovementMethod : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.action
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
            val layout = widget.layout ?: return false
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())
            val links = buffer.getSpans(off, off, ClickableSpan::class.java)
            if (links.isNotEmpty() && x <= layout.getLineWidth(line)) {
                if (action == MotionEvent.ACTION_UP) {
                    links[0].onClick(widget)
                }
                Selection.removeSelection(buffer)
                return true
            }
            Selection.removeSelection(buffer)
        }
        return false
    }

    companion object {
        private var sInstance: RTEditorMovementMethod? = null

        @JvmStatic
        fun getInstance(): RTEditorMovementMethod {
            return sInstance ?: RTEditorMovementMethod().also { sInstance = it }
        }
    }
}
