package com.lorlezo.lib_model.bean.find

/** 拼团活动信息 */
class MarketInfoBean {
    var market_id: String? = ""
    var group_activity_id: String? = ""
    var end_time: String? = ""
    var server_time: String? = ""

}
