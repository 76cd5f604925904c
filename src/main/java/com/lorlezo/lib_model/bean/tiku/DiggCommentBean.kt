/*
 * Response shape with code, message, server time and an untyped data list.
 */
package com.lorlezo.lib_model.bean.tiku

data class DiggCommentBean(
    val code: String,
    val data: List<Any>,
    val message: String,
    val server_time: String
)
