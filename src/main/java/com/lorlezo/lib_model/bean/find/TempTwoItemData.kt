/*
 * Groups a named entry, its optional text and image, with a list of GoodsOneItemData.
 */
package com.lorlezo.lib_model.bean.find

data class TempTwoItemData(
    var id : String,
    var name : String,
    var recommend_words : String?,
    var img_url : String?,
    var two_list : MutableList<GoodsOneItemData>
    )
