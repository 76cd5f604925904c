package com.lorlezo.lib_model.bean.app

/** 推送消息中的跳转链接 */
class JpushLinkBean {
    var and_url: String? = ""
    var type: String? = ""
}
