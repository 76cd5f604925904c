/*
 * Holds one tab's text fields with empty defaults; only goods_list can be replaced after
 * construction.
 */
package com.lorlezo.lib_model.bean.find

class ShopHomeTabData {
    val ad_title: String = ""
    val cate_id: String = ""
    val cate_name: String = ""
    val is_home: String = ""
    var goods_list: MutableList<GoodsItemData> = mutableListOf()
}
