/*
 * Mutable lists of questions, materials and question types; each starts null, so check before
 * adding.
 */
package com.lorlezo.lib_model.bean.hospital

import com.lorlezo.lib_model.bean.tiku.MaterialsBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean

class HospitalQuestionsBean {
    var list: MutableList<QuestionBean>? = null
    var materials_list: MutableList<MaterialsBean>? = null
    var question_type: MutableList<HospitalQuestionTypeBean>? = null
}
