package com.lorlezo.lib_model.bean.online

/** 试卷分组 */
class SheetGroupBean {
    var list: MutableList<CateInfo>? = null
}
