/*
 * Pairs a DailyPracticeQuestionListData list with String code, message and server_time, all
 * reassignable.
 */
package com.lorlezo.lib_model.bean.tiku

data class DailyPracticeQuestionListBean(
    var code: String,
    var data: List<DailyPracticeQuestionListData>,
    var message: String,
    var server_time: String
)
