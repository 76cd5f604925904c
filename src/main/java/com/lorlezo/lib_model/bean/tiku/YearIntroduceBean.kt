/*
 * Envelope whose data is a single YearIntroduceData object rather than a list.
 */
package com.lorlezo.lib_model.bean.tiku

data class YearIntroduceBean(
    val code: String,
    val data: YearIntroduceData,
    val message: String,
    val server_time: String
)
