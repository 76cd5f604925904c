package com.lorlezo.lib_model.bean.fushi

/** 评估题列表 */
class AssessPointsQuestionListBean {
    var list: MutableList<AssessPointsQuestionBean>? = null
}
