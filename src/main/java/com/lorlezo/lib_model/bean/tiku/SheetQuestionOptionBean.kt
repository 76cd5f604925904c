package com.lorlezo.lib_model.bean.tiku

import java.io.Serializable

/** 试卷题目的选项 */
class SheetQuestionOptionBean : Serializable {
    var key: String? = ""
    var value: String? = ""
    var img: String? = ""
}
