package com.lorlezo.lib_model.bean.tiku

/** 高端班 */
class HighClassBean {
    var id: String? = ""
    var title: String? = ""
}
