package com.lorlezo.lib_model.bean.linetiku

/**
 * Intro of one past paper: its size, score and time, the user's last result and the answers saved
 * so far (record_str, a JSON list of cached answers).
 */
class YearIntroResult {
    var answer_time: String = "0"
    var duration: String = "0"
    var question_type: MutableList<QuestionType>? = null
    var score: String = ""
    var answer: String = ""
    var record_str: String? = ""
    var total_number: String = "0"
    var total_score: String = "0"
    var answer_number: String = "0"
    var test_title: String = ""
    var test_paper: String = ""
}
