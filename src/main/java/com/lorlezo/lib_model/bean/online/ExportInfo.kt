package com.lorlezo.lib_model.bean.online

/** 导出选项 */
class ExportInfo {
    var key: String? = ""
    var value: String? = ""
    var check: Boolean = false
    /** "1" when this tab's questions may be exported */
    var is_export: String = "0"
}
