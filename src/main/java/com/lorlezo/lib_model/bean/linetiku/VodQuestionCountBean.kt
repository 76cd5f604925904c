package com.lorlezo.lib_model.bean.linetiku

/** 视频随堂练习的答题数 */
class VodQuestionCountBean {
    var vodId: String? = ""
    var rightCount: Int = 0
    var wrongCount: Int = 0
}
