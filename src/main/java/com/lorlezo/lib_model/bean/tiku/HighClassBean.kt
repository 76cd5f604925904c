package com.lorlezo.lib_model.bean.tiku

/** 高端班 */
class HighClassBean {
    var id: String? = ""
    var title: String? = ""
    /** Server time, copied in by TKClassModel. */
    var service_time: String = ""
}
