/*
 * Response envelope with code, message and server_time wrapping a TimeDownData payload.
 */
package com.lorlezo.lib_model.bean.personal

data class TimeDownBean(
    val code: String,
    val data: TimeDownData,
    val message: String,
    val server_time: String
)
