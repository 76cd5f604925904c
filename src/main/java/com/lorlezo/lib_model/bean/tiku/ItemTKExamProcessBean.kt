/*
 * Holds one exam-process entry as nullable strings, and turns its start and end times into Long
 * values parsed again on every read.
 */
package com.lorlezo.lib_model.bean.tiku

import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0

class ItemTKExamProcessBean {
    val android_url: String? = null
    val end_time: String? = null
    val id: String? = null
    val is_countdown: String? = null
    val jump_type: String? = null
    val red_text: String? = null
    val registration: String? = null
    var server_time: String? = null
    val start_time: String? = null
    val style_type: String? = null
    val sub_title: String? = null
    val title: String? = null

    /**
     * Both getters run on every access; toLong throws NumberFormatException if the helper returns
     * text that is not a whole number.
     */
    val startTime: Long get() {
        return checkNullOrEmptyReturn0(start_time).toLong()
    }

    val endTime: Long get() {
        return checkNullOrEmptyReturn0(end_time).toLong()
    }

}
