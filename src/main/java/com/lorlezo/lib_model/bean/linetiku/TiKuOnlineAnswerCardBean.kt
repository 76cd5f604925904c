/*
 * Data class in which every field is nullable and only list can be reassigned.
 */
package com.lorlezo.lib_model.bean.linetiku

import com.lorlezo.lib_model.bean.tiku.CaseTitlesBean
import com.lorlezo.lib_model.bean.tiku.MaterialsBean

data class TiKuOnlineAnswerCardBean(
        val info: List<String>?,
        var list: MutableList<OnlineQuestionBean>?,
        val materials_list: List<MaterialsBean>?,
        val answer_text: List<QuestionEnterAnswerBean>?,
        val is_review:String?,
        val title_list: List<CaseTitlesBean>?=null
)
