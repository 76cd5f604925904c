/*
 * Pairs a code string and a message string with one ShopHomeData payload.
 */
package com.lorlezo.lib_model.bean.find

data class ShopHomeBean(
        val code: String, val data: ShopHomeData, val message: String
)
