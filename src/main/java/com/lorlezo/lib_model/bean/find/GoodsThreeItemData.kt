/*
 * Groups a list of GoodsTwoItemData under one id and name, with nullable recommend words and image
 * URL.
 */
package com.lorlezo.lib_model.bean.find

import java.io.Serializable

data class GoodsThreeItemData(
    val id: String,
    val name: String,
    //推荐语
    var recommend_words: String?,
    //图片URL地址
    var img_url: String?,
    val two_list: List<GoodsTwoItemData>


) : Serializable
