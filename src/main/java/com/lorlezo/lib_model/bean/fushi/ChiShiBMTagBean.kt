package com.lorlezo.lib_model.bean.fushi

/** 报名标签 */
class ChiShiBMTagBean {
    var tag_name: String? = ""
    var tag_remarks: String? = ""
}
