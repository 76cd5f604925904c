package com.lorlezo.lib_model.bean.linetiku

/** 历年真题的介绍与作答情况 */
class YearIntroResult {
    var answer_time: String = "0"
    var duration: String = "0"
    var question_type: MutableList<Any>? = null
}
