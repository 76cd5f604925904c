package com.lorlezo.lib_model.bean.tiku

/** 高端班测试 */
class HighClassTestBean {
    var title: String? = ""
    var status: String? = ""
}
