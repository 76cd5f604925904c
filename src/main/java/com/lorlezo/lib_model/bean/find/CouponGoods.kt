package com.lorlezo.lib_model.bean.find

/** 优惠券可用商品 */
class CouponGoods {
    var goods_id: String? = ""
    var title: String? = ""
    var thumb: String? = ""
}
