/*
 * Implements SectionEntity with isHeader fixed at construction. It also holds an optional question
 * t and two title strings.
 */
package com.lorlezo.lib_model.bean.linetiku

import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.library.adapter.base.entity.SectionEntity

/**
 *class note:答题卡列表多选类型
 */
class ExamCardSection(override val isHeader: Boolean)  : SectionEntity {

    var t: QuestionBean? = null

    var title: String = ""
    var subTitle: String = ""
}
