package com.lorlezo.lib_model.bean.find

/** 下单返回的支付信息 */
class OrderData {
    var orderid: String? = ""
    var goods_id: String = ""
    var app_id: String? = ""
    var app_type: String? = ""
    var courseType: String? = ""
    var pay_type: String? = ""
    /** 支付参数（微信为对象，支付宝为字符串）；读取时按 JSON 文本解析 */
    var rsa_sign: Any? = null
}
