/*
 * Shop-list payload holding two background image strings and the list of shop items.
 */
package com.lorlezo.lib_model.bean.tiku

data class HealthShopListData(
    val shop_bgimg_a: String,
    val shop_bgimg_b: String,
    val shop_list: List<HealthShopListItem>
)
