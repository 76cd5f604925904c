/*
 * Response envelope: status fields plus a list of TikuHomeDailyParcticeData items.
 */
package com.lorlezo.lib_model.bean.tiku

data class TikuHomeDailyParcticeBean(
    val code: String,
    val data: List<TikuHomeDailyParcticeData>,
    val message: String,
    val server_time: String
)
