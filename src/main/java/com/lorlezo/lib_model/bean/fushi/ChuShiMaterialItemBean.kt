package com.lorlezo.lib_model.bean.fushi

/** 复试资料筛选项（医院/院校） */
class ChuShiMaterialItemBean {
    var id: String? = ""
    var title: String? = ""
    var name: String? = ""
}
