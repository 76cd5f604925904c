package com.lorlezo.lib_model.bean.tiku

/** 小抄题目列表 */
class CSQuestionListBean {
    var list: MutableList<CSQuestionBean>? = null
    /** 本节想法总数 */
    var idea_count: String? = ""
}
