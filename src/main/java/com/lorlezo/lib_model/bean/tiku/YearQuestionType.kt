package com.lorlezo.lib_model.bean.tiku

import java.io.Serializable

/**
 * 年份题型
 */
data class YearQuestionType(
    var question_type : String ?="",

    var question_score: String ?=""
):Serializable
