package com.lorlezo.lib_model.util

import java.util.Calendar

/**
 * Fixed choice lists of the question filters.
 */
object ExampleUtil {

    /** Year filters of the report: the last five years, newest first, as "2024年". */
    @JvmStatic
    val reportYearList: List<String>
        get() {
            val year = Calendar.getInstance().get(Calendar.YEAR)
            return (0 until 5).map { "${year - it}年" }
        }

    /** Year ranges to prepare with: all, a custom range, the recent years. */
    @JvmStatic
    fun getTiKuPreparation(): MutableList<String> = mutableListOf("全部", "自定义", "近3年", "近5年", "近10年")
}
