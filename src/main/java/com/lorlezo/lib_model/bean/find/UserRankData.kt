/*
 * A ranking record for a sheet_id; score and total_ranking are kept as strings.
 */
package com.lorlezo.lib_model.bean.find

data class UserRankData(
    val a1: String,
    val sheet_id: String,
    val score: String,
    val total_ranking: String
)
