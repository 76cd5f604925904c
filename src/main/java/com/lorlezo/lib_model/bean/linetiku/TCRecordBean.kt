package com.lorlezo.lib_model.bean.linetiku

/** 考点上次做到的位置 */
class TCRecordBean {
    var pointId: String? = ""
    var chapterId: String? = ""
    var chapterParentId: String? = ""
}
