/*
 * Carries the home tab settings. Most are text flags, which the inline comments read as "1" for
 * yes and "0" for no, alongside a list of question tabs. The val fields keep fixed defaults that
 * Kotlin code cannot change after construction, while the var fields may be reassigned.
 */
package com.lorlezo.lib_model.bean.linetiku

import com.lorlezo.lib_model.bean.tiku.QuestionTab

class HomeTabResult {
    val is_forum = "1"//是否是中大专版本 0:否  1:是
    val school_is_search = "0"
    val sign_string: String = ""
    val encry_prefix: String = ""
    val user_profile: List<String> = ArrayList()
    val recovery: String = ""
    val restoren: String? = ""
    val is_case_vod = "0"//解析是否显示
    val is_complete_questions = "1"//是否是完整试题
    val is_real_question = "0"//是否是真题版本
    val is_high = "0"//是否是高端
    val is_school_alone_request = "0"//是否需要单独获取中大专科目
    val is_rand_question_type = "1"//是否需要换一批
    /**
     * Kept as text with an empty default, so a caller must parse it and handle the empty case
     * before using it as a count.
     */
    val rand_question_num = "" //随机题目的数量
    val is_kaoyan = ""
    val source = ""
    val is_analysis_copy = ""
    val is_year = "0"//是否有年份筛选
    val is_show_sheet = "0"//是否有历年真题
    /**
     * The year filter bounds are nullable text defaulting to empty, so parsing them needs a guard
     * for both null and empty values.
     */
    var min_year: String? = ""
    var max_year: String? = ""
    var power_words: String? = "" //弹窗提示文字
    var power_h5_url: String? = "" //文章用的
    var is_note_outside: String? = ""
    var is_search_icon: String? = ""
    var is_image_down: String? = ""
    var is_test_source: String? = ""
    var is_star: String? = ""
    var is_point_year: String? = ""
    var comment_rule_url: String? = ""
    var reward_center: String? = ""
    var man_machine: String? = ""
    var correction_error: String? = ""
    var feedback: String? = ""
    var is_forum_hot: String? = ""
    var is_comment_outside: String? = ""
    var rj_vod_imgs: String? = ""
    var rj_vod_aliyun_id: String? = ""
    var is_examlc: String? = ""
    var is_question_count: String? = ""
    var id: String? = ""
    var is_im_vod: String? = ""
    var is_sheet_count: String? = ""
    /**
     * Null rather than an empty list when unset, so callers must null-check before iterating.
     */
    var question_tab: List<QuestionTab>? = null
    /**
     * Typed as Any, so nothing here fixes its shape; check its runtime type before use.
     */
    var rand_question_type: Any? = null
}
