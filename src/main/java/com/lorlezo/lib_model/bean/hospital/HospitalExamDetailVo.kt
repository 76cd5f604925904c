/*
 * Exam sheet detail record whose fields are all nullable strings that default to null; the val
 * fields stay null unless a deserializer sets them through reflection.
 */
package com.lorlezo.lib_model.bean.hospital

class HospitalExamDetailVo {

    val sheet_id: String? = null
    val sheet_title: String? = null
    val sheet_desc: String? = null
    val hospital_id: String? = null
    val exam_time: String? = null
    val pass_score: String? = null
    val cache_topic_num: String? = null
    val cache_total_score: String? = null
    val cache_user_num: String? = null
    val cutscreen: String? = null
    val snap_time: String? = null
    val is_video: String? = null
    val answer_count: String? = null
    val int_date_end: String? = null
    val date_end: String? = null
    val date_start: String? = null
    val submit_time: String? = null
    /**
     * service_time and pass_proportion are var, unlike the rest, so code can reassign them after
     * construction.
     */
    var service_time: String? = null

    var pass_proportion: String? = null


}
