package com.lorlezo.lib_model.bean.linetiku

/** 笔记下的评论列表 */
class CommentList {
    var list: List<Any>? = null
}
