/*
 * Labels each bar with its y value truncated to a whole count plus 人, so 12.9 shows as 12人. A null
 * entry gets the library's default label.
 */
package com.lorlezo.module_fushi.widget

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter

class SchoolChartsYValueFormatter : ValueFormatter() {
    // 重写getBarLabel
    override fun getBarLabel(barEntry: BarEntry?): String {
        return barEntry?.let {
            it.y.toInt().toString() + "人"
        } ?: super.getBarLabel(barEntry)
    }
}
