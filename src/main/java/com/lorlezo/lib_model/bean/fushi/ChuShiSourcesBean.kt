package com.lorlezo.lib_model.bean.fushi

/** 数据来源 */
class ChuShiSourcesBean {
    var title: String? = ""
    var url: String? = ""
}
