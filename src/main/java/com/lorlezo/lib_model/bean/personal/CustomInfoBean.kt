package com.lorlezo.lib_model.bean.personal

/** 售前/售后客服信息 */
class CustomInfoBean {
    var wx_num: String? = ""
    var qr_code: String? = ""
}
