package com.lorlezo.lib_model.bean.find

/** 订单的收货地址列表 */
class OrderAddressData {
    var list: MutableList<OrderDetailAddress>? = null
    var goods_id: String? = ""
    var goods_quantity: String? = ""
}
