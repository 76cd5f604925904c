/*
 * Describes one list entry and implements Serializable so Java serialization can write it. Only
 * the last five strings have defaults, and several fields are var so callers can change them.
 */
package com.lorlezo.lib_model.bean.find

import java.io.Serializable

data class GoodsAppraiseNewDataItemData(
    val avatar: String,
    val comment_id: String?,
    val user_id: String?,
    val reply_user_id: String?,
    val content: String,
    var content_reply: String,
    val ctime: String,
    var ctime_reply: String,
    val img: List<String>,
    val nickname: String?,

    var isShowContentType:Int,
    var hospital: String = "",
    var identity_type: String = "",
    var is_examine: String = "",
    var colleges_name: String = "",
    var is_official: String = ""
): Serializable
