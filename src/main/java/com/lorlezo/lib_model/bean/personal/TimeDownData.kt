/*
 * Payload of TimeDownBean holding id, bg_img, ctime and ctime_txt, with no defaults.
 */
package com.lorlezo.lib_model.bean.personal

data class TimeDownData(
    val bg_img: String,
    val ctime: String,
    val ctime_txt: String,
    val id: String
)
