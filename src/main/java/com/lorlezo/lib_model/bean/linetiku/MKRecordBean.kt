/*
 * Holds a record string and the total answer time in seconds, both read-only text that defaults to
 * empty.
 */
package com.lorlezo.lib_model.bean.linetiku

class MKRecordBean {
    val record_str = ""
    val answer_time = ""//总答题时间，单位：秒
}
