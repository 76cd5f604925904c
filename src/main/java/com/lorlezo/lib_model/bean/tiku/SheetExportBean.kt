package com.lorlezo.lib_model.bean.tiku

/** 试卷导出信息 */
open class SheetExportBean {
    var export_is_unlock: String? = ""
    var export_file_url: String? = ""
    var export_file_name: String? = ""
    var export_service_id: String? = ""
    var export_guide_url: String? = ""
}
