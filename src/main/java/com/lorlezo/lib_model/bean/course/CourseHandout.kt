/*
 * Mutable record that pairs a question's title, answer and analysis with start and end times, all
 * as strings.
 */
package com.lorlezo.lib_model.bean.course

class CourseHandout{
    var id:String = ""
    var vod_id:String = ""
    var type:String = ""
    var vod_star_time:String = ""
    var vod_end_time:String = ""
    var star_end_time:String = ""
    var question_title:String = ""
    var question_answer:String = ""
    var question_analysis:String = ""

}
