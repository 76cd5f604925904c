/*
 * Pairs a required title with a required web_url string.
 */
package com.lorlezo.lib_model.bean.tiku

data class Into(
    val title: String,
    val web_url: String
)
