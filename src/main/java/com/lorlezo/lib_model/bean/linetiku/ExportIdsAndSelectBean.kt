/*
 * Stores the chosen export ids and the popup's selected filter texts, all empty strings by
 * default.
 */
package com.lorlezo.lib_model.bean.linetiku

/**
 *class note:PDF导出功能中保存的弹框内容
 */
class ExportIdsAndSelectBean{
    var submitExportIds: String = ""
    var popCutStr: String = ""
    var popYearStr: String = ""
    var popTypeStr: String = ""
    var popWrongStr: String = ""
}
