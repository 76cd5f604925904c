package com.lorlezo.lib_model.bean.online

/** 英语笔记：按章节与按单词 */
class NoteCAndWBean {
    var chapter: MutableList<Any>? = null
    var word: MutableList<Any>? = null
}
