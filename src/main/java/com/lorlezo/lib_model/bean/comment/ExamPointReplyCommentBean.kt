/*
 * Wraps reply-comment data with String code, message and server_time; data is non-null.
 */
package com.lorlezo.lib_model.bean.comment

data class ExamPointReplyCommentBean(
    val `code`: String,
    val `data`: ExamPointReplyCommentData,
    val `message`: String,
    val `server_time`: String
)
