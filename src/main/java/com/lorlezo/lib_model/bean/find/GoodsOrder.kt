/*
 * Carries an order's nullable money and is_qtt_new strings, Serializable.
 */
package com.lorlezo.lib_model.bean.find

import java.io.Serializable

data class GoodsOrder(
    var is_qtt_new: String?,
    var money: String?
) : Serializable
