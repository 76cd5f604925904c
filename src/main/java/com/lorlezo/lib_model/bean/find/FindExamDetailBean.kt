/*
 * Wraps a list of detail entries with a code, message and server time.
 */
package com.lorlezo.lib_model.bean.find

import java.util.ArrayList

data class FindExamDetailBean(
    val code: String,
    val data:ArrayList<FindExamDetailData>,
    val message: String,
    val server_time: String
)
