package com.lorlezo.lib_model.bean.fushi

/** 评估点详情 */
class AssessPointsDetails {
    var title: String? = ""
}
