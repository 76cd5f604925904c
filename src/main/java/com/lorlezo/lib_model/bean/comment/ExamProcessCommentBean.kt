/*
 * Wraps a comment total and a nullable list of forum comments.
 */
package com.lorlezo.lib_model.bean.comment

class ExamProcessCommentBean {
    val comment_count: String? = null
    val list: List<ForumCommentBean>? = null
}
