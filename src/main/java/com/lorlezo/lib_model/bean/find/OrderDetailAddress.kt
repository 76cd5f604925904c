package com.lorlezo.lib_model.bean.find

/** 订单收货地址 */
class OrderDetailAddress {
    var name: String? = ""
    var phone: String? = ""
    var address: String? = ""
    var num: Int = 1
}
