package com.lorlezo.lib_model.bean.tiku

/** 按天分组的学习计划 */
class HighClassPanGroupBean {
    var day: String? = ""
    var timeStr: String? = ""
    var list: MutableList<HighClassPanBean>? = null
}
