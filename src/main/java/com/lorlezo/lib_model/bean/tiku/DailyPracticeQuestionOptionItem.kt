/*
 * Holds one answer option of a daily practice question, plus whether it is selected.
 */
package com.lorlezo.lib_model.bean.tiku

import java.io.Serializable

data class DailyPracticeQuestionOptionItem(
    var content: String,
    var content_img: String,
    var exam_topic_item_id: String,
    var is_right: String,
    var item_no: String,
    var itemSelect: Boolean = false//这个选项是否选中
) : Serializable
