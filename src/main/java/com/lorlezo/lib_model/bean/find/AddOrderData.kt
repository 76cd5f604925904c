package com.lorlezo.lib_model.bean.find

/** 下单结果 */
class AddOrderData {
    var orderid: String = ""
    var goods_id: String = ""
}
