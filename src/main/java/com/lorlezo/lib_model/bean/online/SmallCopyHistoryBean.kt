package com.lorlezo.lib_model.bean.online

/** 小抄上次看到的位置 */
class SmallCopyHistoryBean {
    var chapterId: String? = ""
    var questionId: String? = ""
}
