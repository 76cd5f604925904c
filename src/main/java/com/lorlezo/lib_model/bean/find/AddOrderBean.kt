/*
 * Holds a response pairing an AddOrderData payload with code and message strings.
 */
package com.lorlezo.lib_model.bean.find

data class AddOrderBean(
    val code: String,
    val data: AddOrderData,
    val message: String
)
