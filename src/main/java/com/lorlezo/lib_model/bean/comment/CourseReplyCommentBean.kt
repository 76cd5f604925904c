/*
 * Wraps a response as a code string and a message string around one non-null reply-comment data
 * payload.
 */
package com.lorlezo.lib_model.bean.comment

data class CourseReplyCommentBean(
    val code: String,
    val `data`: CourseReplyCommentData,
    val message: String
)
