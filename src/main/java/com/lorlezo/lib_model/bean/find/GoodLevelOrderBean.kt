package com.lorlezo.lib_model.bean.find

/** 升级商品可抵扣的订单 */
class GoodLevelOrderBean {
    var goods_name: String? = ""
    var order_amount: String = ""
}
