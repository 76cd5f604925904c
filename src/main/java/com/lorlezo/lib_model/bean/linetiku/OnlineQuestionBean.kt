/*
 * Holds one question record for online practice: its title and images, five lettered options with
 * image fields, answer and explanation text, chapter, year and section placement, counts kept as
 * strings, and the user's answer and right or wrong state. The class extends BaseExpandNode so a
 * question can be placed in the library's node-based adapter tree, and the child list it reports
 * is always empty. Most values are strings, so any numeric use needs conversion, as
 * removeRightCount does for one count.
 */
package com.lorlezo.lib_model.bean.linetiku

import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode
import com.lorlezo.library.adapter.base.entity.node.BaseNode

/**
 * As a data class, equals, hashCode, toString, copy and the componentN functions use only these
 * constructor parameters, so childNode and removeRightCount take no part in equality or copying.
 * Several properties, such as answer, user_answer, is_right, is_wrong and s_num, are var, so an
 * instance's hashCode changes once they are set; an instance stored as a key in a hash map or set
 * can then no longer be found by lookup. Every parameter from isContinue onward has a default, so
 * Kotlin callers may omit them, while all earlier parameters must be supplied.
 */
data class OnlineQuestionBean(var answer: String,
                              var blanks_answer: String?,
                              val chapter_disorder_id: String,
                              val chapter_disorder_parent_id: String,
                              val chapter_id: String?,
                              val chapter_parent_id: String?,
                              val chapter_parent_title: String,
                              val chapter_title: String,
                              val collect_count: String,
                              val comment_count: String,
                              val cron_comment_count: String,
                              val ctime: String,
                              val difficulty: String,
                              val explain_img: String,
                              val explainn: String,
                              val explainn_img: String,
                              val is_case: String,
                              val is_coll: String,
                              val is_comment: String,
                              val is_del: String,
                              val is_high_test: String,
                              val is_note: String,
                              var is_right: String,
                              var is_wrong: String,
                              val media_id: String,
                              val media_img: String,
                              val number: String?,
                              val question_id: String,
                              val question_type: String,
                              val recovery: String,
                              val recovery_img: String,
                              val related_question : String,
                              val restore: String,
                              val restore_img: String,
                              val restoren: String,
                              val right_count: String,
                              val s_a: String,
                              val s_a_img: String,
                              val s_b: String,
                              val s_b_img: String,
                              val s_c: String,
                              val s_c_img: String,
                              val s_d: String,
                              val s_d_img: String,
                              val s_e: String,
                              val s_e_img: String,
                              var s_num: String,
                              val score: String,
                              val syllabus: String,
                              val tags_remarks: String,
                              val title: String,
                              val title_img: String,
                              val type: String,
                              var user_answer: String,
                              val user_right_count: String,
                              val user_wrong_count: String,
                              val wrong_count: String,
                              val year: String,
                              val year_id: String,
                              val year_parent_id: String,
                              val option: List<OptionBean>,
                              val question_list: List<OnlineQuestionNumberBean>,
                              val right_percent: String,
                              val materials_id: String,// 材料id
                              val title_id: String,
                              val title_num: String,
                              var question_type_tips: String,
                              var isContinue: Boolean = false,
                              var tab_key: String = "",
                              var tab_type: String = "",
                              var page_num: String? = "",
                              var source: String? = "",
                              var test_type_show: String? = "",
                              var dispute_content: String? = "",
                              var section_id: String? = "",
                              var section_title: String? = "",
                              var is_b_y: Boolean = false,
                              var user_id: String = "",
                              var title_vod_url: String = "",
                              var title_vod_img_url: String = "",
                              val media: List<OnlineQuestionMedia> = arrayListOf(),
                              val exam_source: String = "",
                              var point_id: String? = null,
                              var page_number: String? = null,
                              var exam_title: String? = null,
                              var sheet_id: String = "",
                              var cate_title: String = "",
                              val latex_data: List<String>? = arrayListOf(),
                              val question_img: List<String>? = arrayListOf(),
                              var is_chop: String = "",
                              var base_chapter_parent_id: String? = null,
                              var base_chapter_parent_title: String? = null,
                              var base_chapter_id: String? = null,
                              var base_chapter_title: String? = null,
                              var remove_right_count: String? = "0",
                              var sheet_type: String? = null,
                              var correction_count: String? = null,
                              var explain_count: String? = null,
                              var restoren_count: String? = null,
                              var answer_text: String? = "",
                              var answer_img: String? = "",
                              val score_rule_type: String? = "",
                              val rule_score: String? = "",
                              val exam_rate_type: String? = "",
                              val exam_rate: String? = "",
                              val old_tab_key: String? = "",
                              val old_question_id: String? = ""
) : BaseExpandNode() {
    // Initialized once to an empty list and exposed only through the read-only List type; nothing
    // in this class adds to it, and because it is declared in the body rather than the
    // constructor, copy gives the new instance a fresh empty list of its own.
    private val childNode: List<BaseNode>? = arrayListOf()
    // Returns the same empty childNode list on every call, so the node reports no children to
    // whatever walks the tree through this method.
    override fun getChildNode(): List<BaseNode>? = childNode
    // Derived again on every read rather than stored: remove_right_count is passed through
    // checkNullOrEmptyReturn0 and the resulting string is parsed with String.toInt, so a value of
    // "12" yields 12. The toInt call throws NumberFormatException when that string is not a plain
    // decimal integer within Int range, for example "1.5" or "3000000000", so the error surfaces
    // at the point of reading rather than at construction.
    val removeRightCount: Int
    get() = remove_right_count.checkNullOrEmptyReturn0().toInt()
}
