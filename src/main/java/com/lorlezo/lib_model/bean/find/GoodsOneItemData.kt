/*
 * Holds one goods option's count, price, discount, validity, image and coupon values, all as
 * strings, and is java.io.Serializable.
 */
package com.lorlezo.lib_model.bean.find

import java.io.Serializable

/**
 * Callers must parse numeric-looking fields such as price or weight from String. Only count_alert
 * has a default, an empty string, so constructor calls may leave it out.
 */
data class GoodsOneItemData(
    val count: String,
    val count_alert: String? = "",
    val discount: String,
    val is_address: String,
    val is_all: String,
    val is_count: String,
    val is_delivery_price: String,
    val price: String,
    val price_discount: String,
    val property_id: String,
    val property_name: String,
    val type: String,
    val weight: String,
    val valid_time: String,
    val valid_date: String,
    var img: String?,
    var bg_img: String?,
    //标签图片
    var label_img: String?,

    var coupon_tpl_id: String?, //优惠券模板ID
    var coupon_title: String?, //显示优惠券标题
    var coupon_full: String?, //满
    var coupon_less: String?,//减
    var group_price: String?, //拼团价格
    var recommend_words: String?, //推荐语
    var is_qtt_new: String?,
    var img_url: String? //图片URL地址

) : Serializable
