/*
 * Holds one category's settings as immutable values, keeping yes/no flags as strings such as "1"
 * or "0" instead of booleans, and nests QuestionTab entries plus string lists for the
 * random-question options.
 */
package com.lorlezo.lib_model.bean.tiku

import java.io.Serializable

/**
 * Java serialization also writes each question_tab element and whatever object rand_question_type
 * holds, so each must be Serializable at runtime or writing fails with NotSerializableException;
 * rand_question_type is the only field that may be null.
 */
data class Cate(
        val app_id: String,
        val app_type: String,
        val case_type: String,
        val download_question_url: String,
        val download_case_question_url: String,
        val encry_prefix: String,
        val formal_url: String,
        val id: String,
        val is_case_vod: String,
        val is_chapter_year: String,//1分年份 0不分年份
        val is_forum: String,
        val is_rand_question_type: String,//1是 0否
        val name: String,
        val pid: String,
        val question_tab: List<QuestionTab>,
        val rand_question_num: List<String>,
        val rand_question_type: Any?,
        val rand_question_year: List<String>,
        val recovery: String,
        val restoren: String,
        val source_title: String,
        val shorter_name: String,
        val sign_string: String,
        val test_url: String,
        val user_profile: List<String>,
        val is_kaoyan: String//考研
) : Serializable
