package com.lorlezo.lib_model.bean.tiku

/** 图书章节下的题目 */
class BookQuestionListBean {
    var short_title: String? = ""
    var error_tips: String? = ""
}
