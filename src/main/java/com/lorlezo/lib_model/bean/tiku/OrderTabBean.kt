package com.lorlezo.lib_model.bean.tiku

/** 我的订单的状态标签 */
class OrderTabBean {
    var title: String? = ""
    var pay_status: String? = ""
}
