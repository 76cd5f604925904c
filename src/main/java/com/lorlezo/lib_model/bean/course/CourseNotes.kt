/*
 * Note text with its times and ids; vod_adapter_index defaults to -1, not zero.
 */
package com.lorlezo.lib_model.bean.course

class CourseNotes{
    var id:String = ""
    var content:String = ""
    var vod_time:String = ""
    var ctime:String = ""
    var vod_id:String = ""
    var vod_adapter_index:Int = -1
}
