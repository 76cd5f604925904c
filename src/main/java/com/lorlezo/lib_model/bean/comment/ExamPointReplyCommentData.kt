/*
 * Pairs one non-null info object with a read-only list of reply items.
 */
package com.lorlezo.lib_model.bean.comment

data class ExamPointReplyCommentData(
    val `info`: ExamPointReplyCommentInfo,
    val `list`: List<ExamPointReplyCommentItemData>
)
