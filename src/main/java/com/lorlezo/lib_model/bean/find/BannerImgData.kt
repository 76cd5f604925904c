/*
 * Immutable record that pairs a title string with a data string.
 */
package com.lorlezo.lib_model.bean.find

data class BannerImgData(
    val data: String,
    val title: String
)
