package com.lorlezo.lib_model.bean.personal

/** 修改订单地址的结果 */
class EditOrderAddressBean {
    var address: String? = ""
    var status: String? = ""
    var msg: String? = ""

}
