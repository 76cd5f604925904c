package com.lorlezo.lib_model.bean.linetiku

import java.io.Serializable

/**
 * 专业
 */
data class OnLineMajorData(
    var major_id: String? = "",
    var major_title: String? = "",
    var is_zhuanke: String? = "",
    var is_benke: String? = "",
    var is_kaoyan: String? = ""
) : Serializable
