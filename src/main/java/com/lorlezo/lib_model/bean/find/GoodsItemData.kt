/*
 * Data holder for one goods entry in a listing; the constructor fields drive equals, hashCode and
 * copy, while the two body properties do not.
 */
package com.lorlezo.lib_model.bean.find

data class GoodsItemData(
    val discount_range: String,
    val goods_id: String,
    val goods_name: String,
    val goods_desc: String,
    val label_img_url: List<String>,
    val price_discount_range: String,
    val price_range: String,
    val sale: String,
    val thumb_url: String,
    var courseType: String,
    var cate_id: String,
    var media_id: String,
    var is_chapter: String,
    var type: String,
    var course_catalogue: String,
    var hour_num_count: String,
    var is_groupon: String?,//当前是否有拼团
    var groupon_price: String?//拼团的价格
) {
    /**
     * Set after construction; starts empty but may be assigned null.
     */
    var qtt_service_ids: String? = ""
    var recommend_img_url: String? = ""
}
