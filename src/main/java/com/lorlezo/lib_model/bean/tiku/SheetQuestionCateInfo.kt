/*
 * Holds one question sheet's details and its list of question items as mutable properties, with
 * counts, flags and times all stored as strings. As a data class, equality, hashing and copy()
 * compare or carry every constructor property, including the list.
 */
package com.lorlezo.lib_model.bean.tiku

import java.util.ArrayList

/**
 * Required parameters (score_explain, wx_num, down_time) follow ones with defaults, so callers
 * must name them or give every earlier argument in order; only the unlock, praise and invite
 * fields may be left out.
 */
data class SheetQuestionCateInfo(
        var bg_img_url: String,
        var cache_topic_num: String,
        var cache_total_score: String,
        var cache_user_num: String,
        var careful: String,
        var coll_time: String,
        var comment_count: String,
        var desc: String,
        var exam_time: String,
        var explain: String,
        var img_url: String,
        var is_coll: String,
        var is_level: String,
        var is_pay: String,
        var is_recom: String,
        var is_unlock: String,
        var list: ArrayList<ItemSheetQuestionDetailsBean>,
        var nickname: String,
        var service_id: String,
        var sheet_id: String,
        var sheet_title: String,
        var sheet_type: String,
        var sort: String,
        var tags_img_url: String,
        var user_id: String,
        var unlock_type: String?="0",
        var unlock_img:String?="",
        var unlock_share_url:String?="",
        var unlock_title:String?="",
        var unlock_head:String?="",
        var praise_title_a:String?="",
        var praise_title_b:String?="",
        var score_explain:String?,
        var invite_url:String?="",
        var invite_num:String?="",
        var unlock_invite_num:String?="",
        var wx_num: String,
        var down_time: String)
