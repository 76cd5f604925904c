package com.lorlezo.lib_model.bean.daily

/**
 * @Description 每日一练配置
 */
class DailyConfigBean {
    // 	权重1低2中3高
    var service_id: String? = null

    // tab	只有视频直播资料处理
    var tab_type: String? = null

    // 分类key
    var tab_key: String? = null

    //	该分类需要做的数量	视频：时间（秒）	直播：时间（秒）	资料：资料数量
    var daycount: String? = null

    //  1需要同步到每日一练(客户端提交到服务端的配置)
    var is_synchronous: String? = null

    // 最后数据|最近一次操作数据(",":有括号表示一次需要学习完的" "无括号表示累计时长)
    var value: String? = null
}
