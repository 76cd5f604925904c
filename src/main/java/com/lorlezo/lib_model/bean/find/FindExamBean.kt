/*
 * Mutable holder that pairs a FindExamData list with code, message and server_time strings.
 */
package com.lorlezo.lib_model.bean.find

data class FindExamBean(
    var code: String,
    var data: List<FindExamData>,
    var message: String,
    var server_time: String
)
