package com.lorlezo.lib_model.widget

import android.content.Context
import android.util.AttributeSet
import android.util.SparseBooleanArray
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text that shows its first lines collapsed and opens in full on a tap (and closes on the next);
 * in a list the open state of each position is kept in the given array.
 */
class ExpandableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private val collapsedLines = 4
    private var states: SparseBooleanArray? = null
    private var position = 0

    init {
        maxLines = collapsedLines
        setOnClickListener {
            val expanded = maxLines != collapsedLines
            maxLines = if (expanded) collapsedLines else Int.MAX_VALUE
            states?.put(position, !expanded)
        }
    }

    fun setText(text: CharSequence?, collapsedStatus: SparseBooleanArray, position: Int) {
        states = collapsedStatus
        this.position = position
        maxLines = if (collapsedStatus.get(position, false)) Int.MAX_VALUE else collapsedLines
        setText(text)
    }
}
