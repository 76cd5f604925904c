package com.lorlezo.lib_model.bean.tiku

/** 题目是否有评论/笔记 */
class QuestionCommentNoteBean {
    var is_comment: String? = ""
    var is_note: String? = ""
}
