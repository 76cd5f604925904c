/*
 * Response envelope pairing a code, message and server time with one CustomerData payload.
 */
package com.lorlezo.lib_model.bean.personal

data class CustomerBean(
        val code: String,
        val `data`: CustomerData,
        val message: String,
        val server_time: String
)
