/*
 * Holds a SchoolMajorDetailData value beside code and message strings, all three non-null
 * constructor properties.
 */
package com.lorlezo.lib_model.bean.fushi

data class SchoolMajorDetailBean(
    val code: String,
    val data: SchoolMajorDetailData,
    val message: String
)
