/*
 * Read-only answer summary with all fields nullable strings, so counts and scores such as
 * right_count or score need a null check and parsing before use.
 */
package com.lorlezo.lib_model.bean.hospital

class HospitalExamUserAnswerInfoVo {
    val is_pass: String? = null
    val is_pass_title: String? = null
    val score: String? = null
    val sheet_title: String? = null
    val right_count: String? = null
    val wrong_count: String? = null
    val no_answer_num: String? = null
    val cache_topic_num: String? = null
    val cache_total_score: String? = null
    val is_send: String? = null
    val start_time: String? = null
    val end_time: String? = null
}
