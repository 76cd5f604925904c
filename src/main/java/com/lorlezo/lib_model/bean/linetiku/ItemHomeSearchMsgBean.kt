package com.lorlezo.lib_model.bean.linetiku

/** 首页搜索框轮播消息 */
class ItemHomeSearchMsgBean {
    var id: String? = ""
    var title: String? = ""
    var type: String? = ""
    var start_time: String? = ""
    var service_time: String? = ""
}
