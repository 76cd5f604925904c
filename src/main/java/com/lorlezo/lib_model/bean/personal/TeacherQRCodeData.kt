/*
 * Payload of TeacherQRCodeBena with title, value, ctime and big and small image strings, all
 * required.
 */
package com.lorlezo.lib_model.bean.personal

data class TeacherQRCodeData(
    val ctime: String,
    val title: String,
    val value: String,
    val big_img: String,
    val small_img: String
)
