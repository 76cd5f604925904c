package com.lorlezo.lib_model.bean.tiku

/** 高端班作业 */
class HighClassAssignmentBean {
    var id: String? = ""
    var class_id: String? = ""
    var title: String? = ""
    var work_title: String? = ""
    var status: String? = ""
}
