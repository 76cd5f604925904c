/*
 * Immutable record of a category's id and name, both non-null strings.
 */
package com.lorlezo.lib_model.bean.find

data class Category(
    val cate_id: String,
    val cate_name: String
)
