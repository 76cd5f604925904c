package com.lorlezo.lib_model.bean.comment

import java.io.Serializable

/**
 * Every field has a default, so it can be built with no arguments; counts default to the string
 * "0", not a number.
 */
class TempCommentData(
    var question_id: String? = "",
    var comment_id: String = "",
    var parent_comment_id: String = "",
    var to_user_id: String = "",
    var content: String = "",
    var img_url: String = "",
    var province: String = "",
    var city: String = "",
    var xian: String = "",
    var user_id: String = "",
    var nickname: String = "",
    var sheet_id: String? = "",
    var isMyComment: Boolean = false,//是否是自己的评论
    var digg_count: String? = "0",//点赞数
    var coll_count: String? = "0",//收藏数
    var c_time: String? = ""
): Serializable
