/*
 * Mutable holder for one entry of FindRecommentData's goods_list; number-like fields such as
 * price_range, sale and free_num stay Strings, so callers must parse them before doing arithmetic.
 */
package com.lorlezo.lib_model.bean.find

data class FindRecommentGoods(
        var app_type: String,
        var discount_range: String,
        var goods_id: String,
        var goods_name: String,
        var label_img_url: List<String>,
        var label_set: List<String>,
        var media_id: String,
        var price_discount_range: String,
        var price_range: String,
        var sale: String,
        var thumb_url: String,
        var is_chapter: String,
        var free_num: String
)
