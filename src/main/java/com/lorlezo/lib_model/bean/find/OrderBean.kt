/*
 * Response envelope carrying a code, a message and a list of OrderData.
 */
package com.lorlezo.lib_model.bean.find

data class OrderBean(val code: String, val data: List<OrderData>, val message: String)
