package com.lorlezo.lib_model.bean.personal

/** 兑换记录 */
class ConvertItemBean {
    var title: String? = ""
    var time: String? = ""
    var orderid: String? = ""
    var code: String? = ""
}
