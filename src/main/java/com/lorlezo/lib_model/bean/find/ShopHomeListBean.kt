/*
 * Wraps a response code and message around a list of ShopHomeListData entries.
 */
package com.lorlezo.lib_model.bean.find

data class ShopHomeListBean(
    val code: String,
    val data: List<ShopHomeListData>,
    val message: String
)
