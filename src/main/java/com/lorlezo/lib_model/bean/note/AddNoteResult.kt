package com.lorlezo.lib_model.bean.note

/**
 * 添加笔记返回值
 */
data class AddNoteResult(
    val comment_content: String,
    val comment_id: String,
    val comment_img: String,
    val content: String,
    val ctime: String,
    val id: String,
    val question_id: String,
    val time: String,
    val type: String,
    val user_id: String
)
