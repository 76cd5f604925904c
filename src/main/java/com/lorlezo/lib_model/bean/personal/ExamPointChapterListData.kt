/*
 * Holds one chapter entry as string fields plus a nested chapter_list, with value equality and
 * copy from the data class.
 */
package com.lorlezo.lib_model.bean.personal

data class ExamPointChapterListData(val cate_num: String,
                               val chapter_id: String,
                               val chapter_list: List<Chapter>,
                               val id: String,
                               val layer: String,
                               val sort: String,
                               val title: String)
