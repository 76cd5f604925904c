package com.lorlezo.lib_model.bean.online

/** 导出信息 */
class ExportInfoBean {
    var is_unlock: String? = ""
}
