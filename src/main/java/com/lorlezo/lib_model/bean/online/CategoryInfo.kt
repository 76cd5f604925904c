/*
 * Immutable record of eleven String fields describing one category; unlike CateInfo, it carries no
 * nested sheet list.
 */
package com.lorlezo.lib_model.bean.online

data class CategoryInfo(
        val app_type: String,
        val bg_img: String,
        val cate_id: String,
        val cate_title: String,
        val ctime: String,
        val is_del: String,
        val parent_id: String,
        val recommend: String,
        val show_num: String,
        val sort: String,
        val utime: String
)
