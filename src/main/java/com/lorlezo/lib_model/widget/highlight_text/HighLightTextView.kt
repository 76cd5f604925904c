package com.lorlezo.lib_model.widget.highlight_text

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

/**
 * A material text the reader can underline: a long press picks the sentence under the finger and
 * offers "划线" (highlight) or, inside a highlight, "取消划线". The marks are kept as SelectData
 * ranges; addHighLight draws a saved list again.
 */
class HighLightTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    /** Type passed to the listener for the underline menu. */
    private val typeUnderline = 1
    private val marks = ArrayList<SelectData>()
    private val spans = ArrayList<BackgroundColorSpan>()
    private val helper = SelectableTextHelper()
    private var touchX = 0
    private var touchY = 0

    inner class SelectableTextHelper {
        internal var listener: OnMenuClickListener? = null

        fun setOnNotesClickListener(listener: OnMenuClickListener) {
            this.listener = listener
        }
    }

    fun getmSelectableTextHelper(): SelectableTextHelper = helper

    fun initView() {
        setOnTouchListener { _, e ->
            touchX = e.x.toInt()
            touchY = e.y.toInt()
            false
        }
        setOnLongClickListener {
            showMenu()
            true
        }
    }

    fun addHighLight(list: MutableList<SelectData>) {
        marks.clear()
        marks.addAll(list)
        drawHighlights()
        helper.listener?.addHighLightFinish()
    }

    private fun drawHighlights() {
        val spannable = text as? Spannable ?: SpannableString(text ?: "").also { setText(it, TextView.BufferType.SPANNABLE) }
        val target = text as? Spannable ?: spannable
        spans.forEach { target.removeSpan(it) }
        spans.clear()
        for (d in marks) {
            val s = d.start.coerceIn(0, target.length)
            val e = d.end.coerceIn(s, target.length)
            if (e > s) {
                val span = BackgroundColorSpan(Color.parseColor("#553982F7"))
                target.setSpan(span, s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spans.add(span)
            }
        }
    }

    private fun offsetAtTouch(): Int {
        val l = layout ?: return 0
        val line = l.getLineForVertical(touchY - totalPaddingTop)
        return l.getOffsetForHorizontal(line, (touchX - totalPaddingLeft).toFloat())
    }

    private fun showMenu() {
        val t = text ?: return
        val offset = offsetAtTouch().coerceIn(0, t.length)
        val inside = marks.firstOrNull { offset >= it.start && offset < it.end }
        val stops = "。！？!?.\n；;"
        var start = offset
        while (start > 0 && stops.indexOf(t[start - 1]) < 0) start--
        var end = offset
        while (end < t.length && stops.indexOf(t[end]) < 0) end++
        if (end < t.length) end++
        val label = if (inside != null) "取消划线" else "划线"
        val pad = (10 * resources.displayMetrics.density).toInt()
        val row = LinearLayout(context)
        row.setBackgroundColor(Color.parseColor("#CC000000"))
        val pop = PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        pop.isOutsideTouchable = true
        row.addView(TextView(context).apply {
            text = label
            setTextColor(Color.WHITE)
            setPadding(pad, pad, pad, pad)
            setOnClickListener {
                pop.dismiss()
                if (inside != null) {
                    marks.remove(inside)
                    drawHighlights()
                    helper.listener?.onCancelHighLight(typeUnderline, ArrayList(marks))
                } else if (end > start) {
                    marks.add(SelectData(start, end, t.subSequence(start, end).toString()))
                    drawHighlights()
                    helper.listener?.onHighLight(typeUnderline, ArrayList(marks))
                }
            }
        })
        if (windowToken != null) {
            val loc = IntArray(2)
            getLocationInWindow(loc)
            pop.showAtLocation(this, Gravity.NO_GRAVITY, loc[0] + touchX, (loc[1] + touchY - 3 * pad).coerceAtLeast(0))
        }
    }
}
