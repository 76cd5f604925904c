/*
 * Wraps a mutable ArrayList of Data entries together with code, message and server_time strings.
 */
package com.lorlezo.lib_model.bean.tiku

data class HomePageHeaderIconBean(
    val code: String,
    val data: ArrayList<Data>,
    val message: String,
    val server_time: String
)
