/*
 * Pairs a FindExamUserInfoData payload with code, message and server_time strings.
 */
package com.lorlezo.lib_model.bean.find

data class FindExamUserInfoBean(
    val code: String,
    val `data`: FindExamUserInfoData,
    val message: String,
    val server_time: String
)
