/*
 * Describes one recommended goods item, with prices, discount ranges and sales kept as strings,
 * and declares itself java.io.Serializable.
 */
package com.lorlezo.lib_model.bean.find

import java.io.Serializable

data class Recommend(
        val discount_range: String, val goods_id: String, val goods_name: String, val label_img_url: MutableList<String>,
        val price_discount_range: String, val price_range: String,
        val sale: String, val thumb_url: String
) : Serializable
