/*
 * Holds one option of a question; isSelect is its only mutable field.
 */
package com.lorlezo.lib_model.bean.find

import java.io.Serializable

data class FindExamItemData(
    val content: String,
    val content_img: String,
    val exam_topic_item_id: String,
    val is_right: String,
    val item_no: String,
    var isSelect:Boolean
):Serializable
