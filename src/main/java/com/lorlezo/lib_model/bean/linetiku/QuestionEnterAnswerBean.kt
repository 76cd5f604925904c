package com.lorlezo.lib_model.bean.linetiku

/** 主观题录入的答案 */
class QuestionEnterAnswerBean {
    var question_id: String? = ""
    var answer_text: String? = ""
    var answer_file: String? = ""
}
