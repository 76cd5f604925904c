/*
 * Holds one ranking entry, with rank and every score kept as a String; the last five fields
 * default to empty, and four of them can be reassigned after construction.
 */
package com.lorlezo.lib_model.bean.find

data class RankItemData(
    val colleges_id: String,
    val sheet__id: String,
    val first_score: String,
    val head_img: String,
    val nickname: String,
    val postgraduate_id: String,
    val rank: String,
    val score: String,
    val total_score: String,
    val user_id: String,
    val big_user_id: String,
    var avatar: String = "",
    var location: String = "",
    var postgraduate_name: String = "",
    val colleges_name: String = "",
    var is_official: String = ""
)
