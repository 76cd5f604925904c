/*
 * Holder for one goods level entry, whose fields start empty, so an unset value reads as an empty
 * string or list.
 */
package com.lorlezo.lib_model.bean.find

class GoodsLevelListBean {
    /**
     * Starts false and, like goods_price, can be changed after creation.
     */
    var isOpen = false
    val goods_id: String = ""
    val goods_name: String = ""
    val thumb_url: String = ""
    val title: String = ""
    val titledesc: String = ""
    val is_qtt_new: String = ""
    var goods_price: String = ""
    val im_class_id: String = ""
    val summary_price: String = ""
    val revalid_date: String = ""
    val order_list: List<GoodLevelOrderBean> = ArrayList()
}
