package com.lorlezo.module_tiku_online.widget.search

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

/**
 * Flow layout of the search history: children wrap into lines; while folded only the first
 * foldLines lines are shown. With equally, the items of a line share its spare width. maxSize is
 * the last index shown.
 */
class ExpansionFoldLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    var equally = true
    var foldLines = 2
    var isFold = true
        set(value) {
            field = value
            requestLayout()
        }
    var maxSize = Int.MAX_VALUE
    private val gap = (8 * resources.displayMetrics.density).toInt()

    fun <T> setAdapter(adapter: FlowAdapter<T>) {
        removeAllViews()
        for (i in 0..minOf(adapter.count - 1, maxSize)) {
            val child = adapter.getView(this, adapter.getItem(i), i)
            adapter.initView(child, adapter.getItem(i), i)
            addView(child, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
    }

    /** Lines of child indexes for the given width. */
    private fun lines(width: Int): List<List<Int>> {
        val lines = mutableListOf<MutableList<Int>>()
        var used = 0
        for (i in 0 until childCount) {
            val w = getChildAt(i).measuredWidth
            if (lines.isEmpty() || used + w > width) {
                lines.add(mutableListOf())
                used = 0
            }
            lines.last().add(i)
            used += w + gap
        }
        return lines
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        var lines = lines(width)
        if (isFold && lines.size > foldLines) lines = lines.take(foldLines)
        val height = lines.sumOf { line -> line.maxOf { getChildAt(it).measuredHeight } + gap }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width = r - l - paddingLeft - paddingRight
        val all = lines(width)
        val shown = if (isFold && all.size > foldLines) all.take(foldLines) else all
        // children beyond the shown lines get no room
        for (i in 0 until childCount) getChildAt(i).layout(0, 0, 0, 0)
        var top = paddingTop
        for (line in shown) {
            val spare = if (equally && line.size > 0) (width - line.sumOf { getChildAt(it).measuredWidth + gap }) / line.size else 0
            var left = paddingLeft
            var lineHeight = 0
            for (i in line) {
                val child = getChildAt(i)
                val w = child.measuredWidth + maxOf(spare, 0)
                child.layout(left, top, left + w, top + child.measuredHeight)
                left += w + gap
                lineHeight = maxOf(lineHeight, child.measuredHeight)
            }
            top += lineHeight + gap
        }
    }
}
