package com.lorlezo.lib_model.bean.tiku

/** 题目标签 */
class TiKuQuestionTagBean {
    var tags_id: String = ""
    var tags_name: String? = ""
    var is_choice: String? = ""
    var number: String = ""
}
