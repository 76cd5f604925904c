package com.lorlezo.lib_model.bean.tiku

/** 招生/调剂资讯 */
class InformationData {
    var title: String = ""
    var school_name: String = ""
    var num: String = ""
    var ctime: String = ""
    var is_unlock: String = ""
    var major: MutableList<Major> = mutableListOf()
    var url: String = ""
    var service_id: String = ""

    class Major {
        var major_name: String? = ""
    }
}
