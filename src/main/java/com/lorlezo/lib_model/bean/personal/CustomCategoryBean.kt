/*
 * Immutable category record; category_is_exam is held as text, not Boolean.
 */
package com.lorlezo.lib_model.bean.personal

data class CustomCategoryBean(
    val category_id:String,
    val category_is_exam: String,
    val category_sub_title: String,
    val category_title: String,
    val img_url: String
)
