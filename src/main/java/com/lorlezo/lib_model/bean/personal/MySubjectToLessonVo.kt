/*
 * Read-only nullable string fields that all start as null, so they stay null unless set
 * reflectively, such as by a JSON deserializer.
 */
package com.lorlezo.lib_model.bean.personal

class MySubjectToLessonVo {
    val id: String? = null
    val goods_id: String? = null
    val head_title: String? = null
    val type: String? = null
    val service_id: String? = null
    val is_pay: String? = null
    val app_type: String? = null
}
