/*
 * Response envelope with code, message and server_time wrapping a TeacherQRCodeData payload.
 */
package com.lorlezo.lib_model.bean.personal

data class TeacherQRCodeBena(
    val code: String,
    val data: TeacherQRCodeData,
    val message: String,
    val server_time: String
)
