/*
 * Holds one note entry: its text, image URLs, user and question ids, a nested comment list, an
 * optional question with materials, and two display flags.
 */
package com.lorlezo.lib_model.bean.linetiku

import com.lorlezo.lib_model.bean.tiku.MaterialsBean

data class NoteListBean(
    var cdate: String? = "",
    var comment_content: String?,
    var comment_id: String?,
    var comment_img: String?,
    var note_img_url: String?,
    var comment_img_url: String?,
    var comment_list: CommentList?,
    var content: String?,
    var id: String?,
    var question_id: String?,
    var type: String,
    var user_id: String?,
    var showQuestionInfo: Boolean = false,//是否需要显示题目
    var questionInfo: OnlineQuestionBean?,//题目信息
    var materials_list: List<MaterialsBean>? = null,//材料列表
    var tab_key: String? = "",
    var vod_id: String?,
    var ctime: String?,
    var app_id: String?,
    var questionUnExist: Boolean = false
) {
    /**
     * Declared in the body, so tab_type and question_title are left out of equals, hashCode,
     * toString, copy and componentN.
     */
    var tab_type: String = ""
    var question_title: String = ""
}
