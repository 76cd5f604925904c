/*
 * Turns chart x positions into score-interval labels. The interval texts are padded with an empty
 * label at each end, so interval i is drawn at x = i + 1 and the chart's outer slots stay blank.
 */
package com.lorlezo.module_fushi.widget

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import com.lorlezo.lib_model.bean.fushi.ScoreInterval

class SchoolChartsXValueFormatter(var mList: List<ScoreInterval>) : ValueFormatter() {
    private val days = arrayOf("", "<=300分", "301-310分", "311-320分", "321-330分",
            "331-340分", "341-350分", "351-360分", ">=361分", "")
    var resultList = ArrayList<String>()

    /**
     * Labels are built once here, so reassigning mList later does not change them.
     */
    init {
        getData()
    }

    private fun getData() {
        resultList.clear()
        resultList.add("")
        for (item in mList){
            resultList.add(item.score)
        }
        resultList.add("")
    }

    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        // The float is truncated, so 2.7 gives index 2, which is the second interval. Negative or
        // too-large positions fall back to the number's own text.
        return resultList.getOrNull(value.toInt())?:value.toString()
    }
}
