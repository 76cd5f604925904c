/*
 * Holds purchase state as strings; only learn_more is declared nullable, so it may be absent.
 */
package com.lorlezo.lib_model.bean.find

data class ShopAlreadyButData(
    val goods_message: String,
    val is_buy: String,
    val learn_more: String?
)
