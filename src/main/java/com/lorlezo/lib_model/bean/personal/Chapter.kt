/*
 * Immutable chapter record; all five non-null String fields take part in generated equals.
 */
package com.lorlezo.lib_model.bean.personal

data class Chapter(
    val cate_id:String,
    val chapter_id:String,
    val chapter_num:String,
    val title:String,
    val type:String

)
