package com.lorlezo.lib_model.bean.app

/** 扫码结果：h5 链接或图书章节 */
class QrCodeBean {
    var id: String? = ""
    var jump_type: String? = ""
    var and_url: String? = ""
    var app_id: String? = ""
    var app_type: String? = ""
    var details_id: String? = ""
}
