package com.lorlezo.lib_model.bean.tiku

import com.lorlezo.lib_model.bean.linetiku.BookDetailsBean
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean

/** 图书章节下的题目 */
class BookQuestionListBean {
    var book_info: BookDetailsBean? = null
    var question_list: MutableList<OnlineQuestionBean>? = null
    var short_title: String? = ""
    var error_tips: String? = ""
}
