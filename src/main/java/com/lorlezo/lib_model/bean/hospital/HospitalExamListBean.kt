/*
 * Exam list entry whose fields are all nullable strings defaulting to null, so callers must parse
 * every date, time, count and flag from text and handle null.
 */
package com.lorlezo.lib_model.bean.hospital

class HospitalExamListBean {

    val sheet_info_id: String? = null
    val sheet_id: String? = null
    val hospital_id: String? = null
    val user_id: String? = null
    val status: String? = null
    val is_start: String? = null
    val sort: String? = null
    val date_start: String? = null
    val date_end: String? = null
    /**
     * int_date_start and int_date_end are separate strings beside date_start and date_end, and
     * nothing here keeps the two forms in step.
     */
    val int_date_start: String? = null
    val int_date_end: String? = null
    val exam_time: String? = null
    val end_time: String? = null
    val ctime: String? = null
    val utime: String? = null
    val into_exam_time: String? = null
    val submit_time: String? = null
    val is_del: String? = null
    val sheet_title: String? = null
    val sheet_desc: String? = null
    val answer_count: String? = null
    val is_send: String? = null
    val readover: String? = null
    val is_notice: String? = null
    val privacy: String? = null
    val answer_user_ids: String? = null
    val user_status: String? = null

    val participants: String? = null
    /**
     * separate_score is the only var field here, so it alone can be reassigned after construction.
     */
    var separate_score: String? = null // 卷面总分
    val pass_score: String? = null               //及格分数
    val pass_proportion: String? = null               //及格率
    val excellent_score: String? = null               //优秀分数
    val excellent_proportion: String? = null               //优秀率
}
