/*
 * Holds one sheet's ids together with its question and materials lists.
 */
package com.lorlezo.lib_model.bean.course

import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.linetiku.QuestionEnterAnswerBean
import com.lorlezo.lib_model.bean.tiku.MaterialsBean

class CourseQuestionBean{
    var app_id: String = ""
    var app_type: String = ""
    var tab_key: String = ""
    var sheet_id: String = ""
    var sheet_type: String? = ""
    var list: MutableList<OnlineQuestionBean> = mutableListOf()
    var materials_list: MutableList<MaterialsBean> = mutableListOf()
    /**
     * As a val initialised to null, answer_text can't be reassigned from Kotlin code and stays
     * null unless it is set by reflection.
     */
    val answer_text: List<QuestionEnterAnswerBean>? = null
}
