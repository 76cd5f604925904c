/*
 * Records the last played video's ids, name and progress, all as strings.
 */
package com.lorlezo.lib_model.bean.course

class LastPlayBean {
    var class_id: String = ""
    var parent_id: String = ""
    var vod_id: String = ""
    var vod_name: String = ""
    //上次播放的位置
    var progress: String = ""
}
