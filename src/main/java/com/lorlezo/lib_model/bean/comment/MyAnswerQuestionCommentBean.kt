/*
 * Wraps one response: a String status code, an error message, a server timestamp String and the
 * comment data.
 */
package com.lorlezo.lib_model.bean.comment

data class MyAnswerQuestionCommentBean(
        val code: String,                                            //状态码
        val data: MyAnswerQuestionCommentData,
        val message: String,                                            //接口错误信息
        val server_time: String                                            //服务器时间戳
)
