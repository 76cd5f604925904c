/*
 * Carries several count strings, a mutable item list that defaults to empty but may be set to
 * null, and an optional info item that defaults to null.
 */
package com.lorlezo.lib_model.bean.comment

class CommentData constructor(
    var comment_num: String,
    var comment_count:String?,
    var num: String,
    var idea_count:String?,
    var scribe_count:String?,
    var list: ArrayList<CommentListItemBean>? = arrayListOf(),
    val info: CommentListItemBean? = null
)
