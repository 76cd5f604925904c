/*
 * Serializable; type can be reassigned, while url and video_img_url cannot.
 */
package com.lorlezo.lib_model.bean.find

import java.io.Serializable

data class GoodsDetailBannerData(
    var type: String,
    val url: String,
    val video_img_url: String
): Serializable
