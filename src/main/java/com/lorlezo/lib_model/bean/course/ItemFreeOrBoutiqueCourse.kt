/*
 * Holds one course record as mutable, nullable strings plus two string lists, and reports which
 * row layout a multi-type RecyclerView adapter should use for it. Most fields default to an empty
 * string or an empty list, but the last three have no default and must be passed whenever an
 * instance is built.
 */
package com.lorlezo.lib_model.bean.course

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Ids, flags, prices and times are all held as text, so any check on them is a string comparison
 * rather than a numeric one.
 */
data class ItemFreeOrBoutiqueCourse(
        var goods_id: String? = "",
        var goods_name: String? = "",
        var sale: String? = "",
        var price_range: String? = "",
        var price_discount_range: String? = "",
        var discount_range: String? = "",
        var media_id: String? = "",
        var cate_title: String? = "",
        var is_chapter: String? = "",
        var app_type: String? = "",
        var app_id: String? = "",
        var service_id: String? = "",
        var is_pay: String? = "",
        var is_unlock: String? = "",
        var tags_str: String? = "",
        var teacher_img: MutableList<String>? = arrayListOf(),
        var free_num: String? = "",
        var live_is_make: String? = "",
        var rooms_id: String? = "",
        var is_on_air: String? = "",
        var live_star_time: String? = "",
        var live_end_time: String? = "",
        var class_hour: String? = "",
        var hour_num_count: String? = "",
        var unlock_type: String? = "",
        var praise_title_a: String? = "",
        var praise_title_b: String? = "",
        var unlock_img: String? = "",
        var teacher: MutableList<String>? = arrayListOf(),
        var cate_id: String? = "",
        var category_id: String? = "",
        var lesson_id: String? = "",
        var chat_id: String? = "",
        var class_type: String? = "",
        var is_see: String? = "",
        var is_qtt: String? = "",
        var qtt_service_ids: String? = "",
        var qtt_tag_label: String?,
        var is_groupon: String?,
        var groupon_price: String?) : MultiItemEntity {
    // class_type "3" uses the second item layout
    override fun getItemType(): Int {
        // Exact string equality is used, so a null, "03" or " 3" class_type gives 0; for example,
        // "3" gives 1 and "1" gives 0.
        return if (class_type == "3") 1 else 0
    }
}
