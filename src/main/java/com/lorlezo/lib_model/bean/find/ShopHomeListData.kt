/*
 * Describes one listed goods entry, keeping prices, ranges and sale counts as text rather than
 * numbers.
 */
package com.lorlezo.lib_model.bean.find

data class ShopHomeListData(
    val discount_range: String,
    val goods_desc: String,
    val goods_id: String,
    val goods_name: String,
    val label_img_url: List<String>,
    val price_discount_range: String,
    val price_range: String,
    val sale: String,
    var cate_id : String? = "",
    var is_chapter : String? = "",
    val thumb_url: String,
    var courseType: String
)
