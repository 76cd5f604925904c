/*
 * Immutable holder for an id, title, keyword and several image URL strings.
 */
package com.lorlezo.lib_model.bean.tiku

data class Data(
    val id: String,
    val img_urls: String,
    val keyword: String,
    val night_img_urls: String,
    val night_pad_thum_urls: String,
    val pad_thum_urls: String,
    val title: String
)
