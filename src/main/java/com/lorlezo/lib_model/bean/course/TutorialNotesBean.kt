/*
 * Ties a video's start and end times to an optional handout and to note and assistant lists that
 * start empty.
 */
package com.lorlezo.lib_model.bean.course

class TutorialNotesBean {
    var id: String = ""
    var vod_star_time: String = ""
    var vod_end_time: String = ""
    var handout_h5_url: String ?= null
    var vod_id: String = ""


    var handout_txt: CourseHandout ?= null
    var note_list: MutableList<CourseNotes> = ArrayList()
    var assistant_list: List<CourseAssistant> = ArrayList()
}
