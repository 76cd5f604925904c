package com.lorlezo.lib_model.bean.tiku

/** 收藏题目的结果 */
class CollectionQuestionBean {
    var is_coll: String? = ""
}
