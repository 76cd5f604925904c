/*
 * Serializable record of immutable String fields plus a mutable question_type list; that list
 * defaults to empty, so constructors may omit it and callers can reassign it later.
 */
package com.lorlezo.lib_model.bean.tiku

import java.io.Serializable

data class YearIntroduceData(
    val answer_number: String,
    val answer_title: String,
    val bg_img: String,
    val chapter_id: String,
    val duration: String,
    val test_paper: String,
    val test_title: String,
    val unit: String,
    val year: String,
    val year_id: String,
    val declare: String,
    var question_type:ArrayList<YearQuestionType> = arrayListOf()
):Serializable
