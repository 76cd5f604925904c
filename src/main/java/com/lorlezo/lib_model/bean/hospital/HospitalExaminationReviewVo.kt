/*
 * Review payload grouping answer summary, questions and materials; each part is null unless
 * deserialized.
 */
package com.lorlezo.lib_model.bean.hospital

import com.lorlezo.lib_model.bean.tiku.MaterialsBean

class HospitalExaminationReviewVo {

    val user_answer_info: HospitalExamUserAnswerInfoVo? = null

    val question_list: HospitalQuestionsBean? = null

    val materials_list: List<MaterialsBean>? = null

}
