/*
 * Holds one comment in a mutable, Serializable form and lets three differently shaped callers
 * build it. The primary constructor takes every field. The secondary constructor and the companion
 * invoke each map their own argument names onto it and pass empty strings for parent_comment_id,
 * province, city and xian, with isMyComment false.
 */
package com.lorlezo.lib_model.bean.comment

import java.io.Serializable

/**
 * Every parameter has a default, so TempCommentData() with no arguments gives empty strings, "0"
 * for both counts and isMyComment false.
 */
class TempCommentData(
    var question_id: String? = "",
    var comment_id: String = "",
    var parent_comment_id: String? = "",
    var to_user_id: String = "",
    var content: String = "",
    var img_url: String = "",
    var province: String? = "",
    var city: String? = "",
    var xian: String? = "",
    var user_id: String = "",
    var nickname: String = "",
    var sheet_id: String? = "",
    var isMyComment: Boolean = false,//是否是自己的评论
    var digg_count: String? = "0",//点赞数
    var coll_count: String? = "0",//收藏数
    var c_time: String? = ""
): Serializable {
    /** The named-argument form used by the ideas list (to_user_id passed as time). */
    constructor(
        question_id: String? = "", comment_id: String = "", user_id: String = "", content: String = "",
        img_url: String = "", time: String = "", username: String, sheet_id: String? = "",
        digg_count: String? = "0", coll_num: String? = "0", ctime: String? = ""
    ) : this(question_id, comment_id, "", time, content, img_url, "", "", "", user_id, username, sheet_id,
        false, digg_count, coll_num, ctime)

    /**
     * A call that names o_user_name matches neither constructor, so it resolves to this invoke,
     * which places o_user_id in to_user_id and source_id in sheet_id.
     */
    companion object {
        /** The named-argument form used by the assess-points comments (o_user_* and source_id). */
        operator fun invoke(
            question_id: String? = "", comment_id: String = "", user_id: String = "", content: String = "",
            img_url: String = "", o_user_id: String = "", o_user_name: String, source_id: String? = "",
            digg_count: String? = "0", collect_count: String? = "0", publish_time: String? = ""
        ) = TempCommentData(question_id, comment_id, "", o_user_id, content, img_url, "", "", "", user_id,
            o_user_name, source_id, false, digg_count, collect_count, publish_time)
    }
}
