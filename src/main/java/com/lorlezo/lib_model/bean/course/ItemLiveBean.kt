package com.lorlezo.lib_model.bean.course

/**
 * Every field is a non-null String defaulting to empty, so times, status and flags are kept as
 * text.
 */
class ItemLiveBean {
    var id: String = ""                  //直播间id
    var cate_id: String = ""             //课程类型id
    var rooms_id: String = ""            //直播房间id
    var aliyun_id: String = ""           //阿里直播房间号
    var name: String = ""                //直播标题
    var teacher: String = ""             //讲师名字
    var announcement: String = ""        //课程简介
    var description: String = ""         //课程描述
    var started: String = ""             //直播开始时间
    var ended: String = ""               //直播结束时间
    var live_status: String = ""         //直播状态
    var is_make: String = ""             //是否预约
    var live_time: String = ""           //开播时间
    var is_unlock: String = ""           //是否权限解锁
}
