/*
 * Serializable holder of a given answer and is_right flag for a question_id, plus string counters.
 */
package com.lorlezo.lib_model.bean.find

import java.io.Serializable

data class TempExamBean(
        var answer: String,
        var question_id: String,
        var is_right: String,
        var chapter_id: String = "0",
        var right_num: String = "",
        var wrong_num: String = "0",
        var sheet_id: String = "0"
) : Serializable
