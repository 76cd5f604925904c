/*
 * Holds one exam detail entry: titles, button and red text, ids, time strings and process steps.
 * It adds Long getters for the times, which do not clash with the generated getStart_time and
 * getEnd_time accessors.
 */
package com.lorlezo.lib_model.bean.tiku

import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0

class ItemTKExamDetailsBean {


    var title: String? = null
        private set
    var sub_title: String? = null
        private set

    var start_time: String? = null
        private set
    var end_time: String? = null
        private set
    var id: String? = null
        private set
    var parent_id: String? = null
        private set

    var button_text: String? = null
        private set
    var red_text: String? = null
        private set
    var list: List<ItemTKExamProcessBean>? = null
        private set


    /**
     * The string passes through checkNullOrEmptyReturn0 before toLong; toLong throws
     * NumberFormatException unless that text is a plain integer.
     */
    fun getStartTime(): Long {
        return start_time.checkNullOrEmptyReturn0().toLong()
    }

    fun getEndTime(): Long {
        return end_time.checkNullOrEmptyReturn0().toLong()
    }

}
