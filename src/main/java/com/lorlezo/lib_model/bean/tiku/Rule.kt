/*
 * Immutable pairing of a day value with a gift URL, both strings.
 */
package com.lorlezo.lib_model.bean.tiku

data class Rule(
    val day: String,
    val gift_url: String
)
