package com.lorlezo.lib_model.bean.find

import java.io.Serializable

/** 商品详情（作为 Serializable 在页面间传递） */
class GoodsDetailData : Serializable {
    var goods_id: String? = ""
    var goods_name: String? = ""
    var goods_h5_url: String? = ""
    var img: String? = ""
    var video: String? = ""
    var img_proportion: String? = ""
    var price_discount_range: String? = ""
    var label_set: String? = ""
    var agreement: String? = ""
    var agreement_addr: String? = ""
    var group_activity_id: String? = ""
}
