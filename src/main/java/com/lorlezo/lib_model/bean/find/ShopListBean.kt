/*
 * Wraps a response code and message around a single ShopListData payload.
 */
package com.lorlezo.lib_model.bean.find

data class ShopListBean(
    val code: String,
    val data: ShopListData,
    val message: String
)
