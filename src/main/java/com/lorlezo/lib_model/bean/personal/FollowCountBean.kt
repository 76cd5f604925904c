/*
 * Response envelope with code, message and server_time, where data is a plain string.
 */
package com.lorlezo.lib_model.bean.personal

data class FollowCountBean(val code: String,
                           val data: String,
                           val message: String,
                           val server_time: String)
