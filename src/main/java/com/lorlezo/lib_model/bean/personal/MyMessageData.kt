/*
 * Deprecated data class holding one message record. Every field is a non-null mutable String with
 * no default, so each value must be supplied on construction.
 */
package com.lorlezo.lib_model.bean.personal

@Deprecated("使用HomeMessageItemBean")
data class MyMessageData constructor(
    var id: String,
    var title: String,
    var content: String,
    var from_user_id: String,
    var to_user_id: String,
    var comment_id: String,
    var comment_img: String,
    var t_id: String,
    var t_type: String,
    var is_del: String,
    var ctime: String,
    var nickname: String,
    var avatar: String,
    var app_type: String,
    var parent_id: String,
    var type: String,
)
