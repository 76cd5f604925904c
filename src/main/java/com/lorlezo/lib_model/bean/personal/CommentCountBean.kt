/*
 * Response wrapper whose data payload is a plain String.
 */
package com.lorlezo.lib_model.bean.personal

data class CommentCountBean(
    val code: String,
    val `data`: String,
    val message: String,
    val server_time: String
)
