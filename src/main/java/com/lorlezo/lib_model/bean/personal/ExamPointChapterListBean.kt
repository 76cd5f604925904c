/*
 * Response envelope whose data is a list of ExamPointChapterListData, alongside code and message.
 */
package com.lorlezo.lib_model.bean.personal

data class ExamPointChapterListBean(
        val code: String,
        val `data`: List<ExamPointChapterListData>,
        val message: String,
        val server_time: String
)
