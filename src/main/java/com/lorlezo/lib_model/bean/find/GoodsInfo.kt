/*
 * Immutable holder for one priced option of a goods item, with prices and coded flags all kept as
 * strings.
 */
package com.lorlezo.lib_model.bean.find

data class GoodsInfo(
    val count: String,//效期时间
    val count_alert: String? = "",//分类标准产品的效期时间
    val discount: String,
    val is_address: String,//0不需要，1需要
    val is_all: String,//0全部、1套餐，2产品分类
    val is_count: String,//是否有效期
    val is_delivery_price: String,//是否有运费
    val price: String,//效期原价
    val price_discount: String,//效期优惠价格
    val property_id: String,
    val property_name: String
)
