package com.lorlezo.lib_model.bean.linetiku

/** 首页搜索框轮播消息 */
class ItemHomeSearchMsgBean {
    var id: String? = ""
    var title: String? = ""
    /** 1 the search header, 2 a hot message, 3 an exam (set by TiKuLineModel.getHomeSearchData). */
    var type: Int = 0
    var start_time: String? = ""
    var service_time: String? = ""
}
