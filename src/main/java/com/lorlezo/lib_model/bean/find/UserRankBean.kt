/*
 * A response envelope: string code, message and server time around one UserRankData.
 */
package com.lorlezo.lib_model.bean.find

data class UserRankBean(
    val code: String,
    val `data`: UserRankData,
    val message: String,
    val server_time: String
)
