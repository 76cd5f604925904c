/*
 * Holds one day value as text, paired with an Int field.
 */
package com.lorlezo.lib_model.bean.tiku

data class RDay(
    val c_day: String,
    val c_day_str: Int
)
