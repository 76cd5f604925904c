/*
 * Holds one response: code, message and server_time strings around the comment payload in data.
 */
package com.lorlezo.lib_model.bean.tiku

data class DailyPracticeQuestionCommentBean(
    val code: String,
    val data: DailyPracticeQuestionCommentData,
    val message: String,
    val server_time: String
)
