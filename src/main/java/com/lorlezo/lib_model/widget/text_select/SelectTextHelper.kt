package com.lorlezo.lib_model.widget.text_select

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Text selection on a TextView: a long press selects the text (all of it when select-all is set,
 * else the sentence under the finger), highlights it and shows a pop-up row of the added items.
 * reset() clears the selection and closes the pop-up; SelectTextEvents posted on the bus do the
 * same. The builder's handle, magnifier and delay settings are taken but only colour, items, pop-up
 * background and minimum length change what is shown.
 */
class SelectTextHelper private constructor(private val builder: Builder) {

    interface OnSelectListener {
        fun onClick(v: View?, originalContent: String?)
        fun onLongClick(v: View?)
        fun onTextSelected(content: CharSequence?)
        fun onDismiss()
        fun onClickUrl(url: String?)
        fun onSelectAllShowCustomPop()
        fun onReset()
        fun onDismissCustomPop()
        fun onScrolling()
        fun onDismissOtherPop()
    }

    class Builder(val textView: TextView) {
        interface onSeparateItemClickListener {
            fun onClick()
        }

        internal var selectedColor = Color.parseColor("#663982F7")
        internal var selectAll = false
        internal var minLength = 1
        internal var popBg = 0
        internal val items = ArrayList<Pair<String, onSeparateItemClickListener>>()

        fun setSelectedColor(color: Int) = apply { selectedColor = color }
        fun setCursorHandleSizeInDp(size: Int) = this
        fun setCursorHandleColor(color: Int) = this
        fun setSelectAll(selectAll: Boolean) = apply { this.selectAll = selectAll }
        fun setScrollShow(show: Boolean) = this
        fun setSelectedAllNoPop(noPop: Boolean) = this
        fun setMagnifierShow(show: Boolean) = this
        fun setSelectTextLength(length: Int) = apply { minLength = length }
        fun setPopDelay(delay: Int) = this
        fun setPopSpanCount(count: Int) = this
        fun setPopStyle(bgRes: Int, arrowRes: Int) = apply { popBg = bgRes }
        fun addItem(textRes: Int, listener: onSeparateItemClickListener) = addItem(textView.context.getString(textRes), listener)
        fun addItem(text: String, listener: onSeparateItemClickListener) = apply { items.add(text to listener) }
        fun build() = SelectTextHelper(this)
    }

    private val textView = builder.textView
    private var listener: OnSelectListener? = null
    private var span: BackgroundColorSpan? = null
    private var popup: PopupWindow? = null
    private var lastTouchX = 0
    private var lastTouchY = 0

    init {
        textView.setOnTouchListener { _, e ->
            lastTouchX = e.x.toInt()
            lastTouchY = e.y.toInt()
            false
        }
        textView.setOnLongClickListener {
            listener?.onLongClick(it)
            val text = textView.text ?: ""
            if (builder.selectAll) selectAll() else selectSentence(text)
            true
        }
        textView.setOnClickListener {
            if (span != null) reset() else listener?.onClick(it, textView.text?.toString())
        }
    }

    fun setSelectListener(listener: OnSelectListener) {
        this.listener = listener
    }

    private fun selectSentence(text: CharSequence) {
        val layout = textView.layout
        val offset = if (layout != null) {
            val line = layout.getLineForVertical(lastTouchY - textView.totalPaddingTop)
            layout.getOffsetForHorizontal(line, (lastTouchX - textView.totalPaddingLeft).toFloat())
        } else 0
        val stops = "。！？!?.\n；;"
        var start = offset.coerceIn(0, text.length)
        while (start > 0 && stops.indexOf(text[start - 1]) < 0) start--
        var end = offset.coerceIn(0, text.length)
        while (end < text.length && stops.indexOf(text[end]) < 0) end++
        if (end < text.length) end++
        select(start, end)
    }

    fun selectAll() {
        select(0, textView.text?.length ?: 0)
        listener?.onSelectAllShowCustomPop()
    }

    private fun select(start: Int, end: Int) {
        clearSpan()
        if (end - start < builder.minLength) return
        val text = textView.text
        val spannable = text as? Spannable ?: SpannableString(text).also { textView.setText(it, TextView.BufferType.SPANNABLE) }
        val s = BackgroundColorSpan(builder.selectedColor)
        (textView.text as? Spannable ?: spannable).setSpan(s, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span = s
        listener?.onDismissOtherPop()
        listener?.onTextSelected(text.subSequence(start, end))
        showPopup()
    }

    private fun showPopup() {
        popup?.dismiss()
        val row = LinearLayout(textView.context)
        row.orientation = LinearLayout.HORIZONTAL
        if (builder.popBg != 0) row.background = ContextCompat.getDrawable(textView.context, builder.popBg)
        else row.setBackgroundColor(Color.parseColor("#CC000000"))
        val pad = (10 * textView.resources.displayMetrics.density).toInt()
        for ((label, click) in builder.items) {
            row.addView(TextView(textView.context).apply {
                text = label
                setTextColor(Color.WHITE)
                setPadding(pad, pad, pad, pad)
                setOnClickListener { click.onClick() }
            })
        }
        val p = PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        p.isOutsideTouchable = true
        p.setOnDismissListener { listener?.onDismiss() }
        if (textView.windowToken != null) {
            val loc = IntArray(2)
            textView.getLocationInWindow(loc)
            p.showAtLocation(textView, Gravity.NO_GRAVITY, loc[0], (loc[1] + lastTouchY - 3 * pad).coerceAtLeast(0))
        }
        popup = p
    }

    private fun clearSpan() {
        span?.let { (textView.text as? Spannable)?.removeSpan(it) }
        span = null
    }

    fun reset() {
        val had = span != null || popup?.isShowing == true
        clearSpan()
        popup?.dismiss()
        popup = null
        if (had) listener?.onReset()
    }

    fun destroy() {
        reset()
        textView.setOnLongClickListener(null)
        textView.setOnTouchListener(null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectTextEvent(event: SelectTextEvent) {
        when (event.type) {
            "dismissAllPopDelayed" -> textView.postDelayed({ reset() }, 100)
            "dismissAllPop", "dismissOperatePop" -> reset()
        }
    }
}
