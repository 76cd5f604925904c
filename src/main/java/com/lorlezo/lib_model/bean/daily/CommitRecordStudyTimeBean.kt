package com.lorlezo.lib_model.bean.daily

/**
 * @Description 每日学习记录（时长）
 */
class CommitRecordStudyTimeBean {
    //  记录类型 默认0题目 1视频 2直播 3资料
    var app_type: String? = null

    //  记录id
    var tab_key: String? = null

    //  Long 	进入时间时间戳
    var add_time: Long? = null

    //  Long 	离开时间时间戳
    var end_time: Long? = null

    //    如果不是统计时间 记录 这个字段传空 或者 默 认为0 1表示挽救
    var study_time: Long? = null
}
