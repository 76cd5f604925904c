package com.lorlezo.lib_model.bean.tiku

/** 上次做到的题 */
class QuestionRecordBean {
    var question_id: String? = ""
}
