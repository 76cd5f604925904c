/*
 * Recursive category tree, where each node lists its child nodes in category.
 */
package com.lorlezo.lib_model.bean.personal

data class CustomExamBean(
    val category: List<CustomExamBean>,
    val category_id: String,
    val category_title: String,
    val category_img: String,
    val category_parent_id: String
)
