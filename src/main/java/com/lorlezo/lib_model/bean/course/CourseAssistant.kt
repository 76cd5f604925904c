/*
 * Mutable holder of five string fields, each starting as empty.
 */
package com.lorlezo.lib_model.bean.course

class CourseAssistant{
    var id:String = ""
    var vod_id:String = ""
    var vod_time:String = ""
    var title:String = ""
    var content:String = ""
}
