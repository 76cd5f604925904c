package com.lorlezo.lib_model.bean.fushi

import com.lorlezo.lib_model.bean.tiku.QuestionBean

/** 评估点详情: one guessed-right exam point, shown as its question (type "1") or as a picture (type "2"). */
class AssessPointsDetails {
    var title: String? = ""
    /** "2" shows img_url instead of the question */
    var type: String? = ""
    var img_url: String? = ""
    /** where the point sits, e.g. "第一章" > "3" */
    var position: String? = ""
    var position_num: String? = ""
    var question_info: MutableList<QuestionBean>? = null
}
