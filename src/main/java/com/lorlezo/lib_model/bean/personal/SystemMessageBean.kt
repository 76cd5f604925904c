/*
 * Pairs a response code, message and server time with a list of SystemMessageData entries.
 */
package com.lorlezo.lib_model.bean.personal

data class SystemMessageBean(

        val code: String,
        val data: ArrayList<SystemMessageData>,
        val message: String,
        val server_time: String

)
