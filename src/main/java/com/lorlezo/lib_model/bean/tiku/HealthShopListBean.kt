/*
 * Response wrapper holding a code string, a message and the shop-list payload.
 */
package com.lorlezo.lib_model.bean.tiku

data class HealthShopListBean(
    val code: String,
    val `data`: HealthShopListData,
    val message: String
)
