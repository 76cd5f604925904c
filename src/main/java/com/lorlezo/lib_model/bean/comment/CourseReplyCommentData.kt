/*
 * Groups one info record with a read-only list of item records.
 */
package com.lorlezo.lib_model.bean.comment

data class CourseReplyCommentData(
    val info: CourseReplyCommentInfo,
    val list: List<CourseReplyCommentItemData>
)
