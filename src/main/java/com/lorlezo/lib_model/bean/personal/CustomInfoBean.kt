package com.lorlezo.lib_model.bean.personal

/** 售前/售后客服信息 */
class CustomInfoBean {
    var wx_num: String? = ""
    var qr_code: String? = ""
    /** 售前电话客服 */
    var telephone_service_number: String = ""
    /** 售后在线客服（企业微信）的号与链接 */
    var online_service_number: String = ""
    var online_service_link: String = ""
}
