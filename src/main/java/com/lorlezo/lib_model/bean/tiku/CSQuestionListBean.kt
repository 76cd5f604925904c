package com.lorlezo.lib_model.bean.tiku

/** 小抄题目列表 */
class CSQuestionListBean {
    var list: MutableList<CSQuestionBean>? = null
}
