package com.lorlezo.lib_model.bean.find

/** 支付结果同步 */
class OrderSynBean {
    var group_activity_id: String? = ""
}
