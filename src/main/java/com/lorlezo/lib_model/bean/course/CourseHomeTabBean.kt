/*
 * Value-compared holder: a fixed id, with title and app_type nullable and reassignable.
 */
package com.lorlezo.lib_model.bean.course

data class CourseHomeTabBean(
    val id: String,
    var title: String?,
    var app_type:String?,
)
