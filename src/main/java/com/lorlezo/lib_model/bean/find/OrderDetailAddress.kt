package com.lorlezo.lib_model.bean.find

/** 订单收货地址 */
class OrderDetailAddress {
    var name: String? = ""
    var phone: String? = ""
    var address: String? = ""
    var num: String = "1"
    var id: String = ""
    var addr_id: String = ""
}
