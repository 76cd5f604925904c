package com.lorlezo.lib_model.bean.online

/** 导出记录 */
class ExportHistoryBean {
    var id: String? = ""
    var title: String? = ""
    var ctime: String? = ""
    var file_url: String? = ""
}
