package com.lorlezo.lib_model.widget.group_buy.timer

import android.view.View
import android.widget.TextView

/**
 * Writes a DigitalTimerView cell: the day cell's text goes into the TextView dayTextId of the day
 * view, each two-digit cell's text into the TextView timeTextId of its view.
 */
class TextViewUpdater(private val dayTextId: Int, private val timeTextId: Int) {

    fun updateDay(view: View, text: String) {
        view.findViewById<TextView>(dayTextId)?.text = text
    }

    fun updateTime(view: View, text: String) {
        view.findViewById<TextView>(timeTextId)?.text = text
    }
}
