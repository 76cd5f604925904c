package com.lorlezo.lib_model.bean.fushi

/** 招生简章 */
class AdmissionsGuide {
    var name: String? = ""
    var url: String? = ""
}
