/*
 * One exam's group of practice questions, with name, cate_num and its
 * DailyPracticeQuestionListData entries; all fields non-null.
 */
package com.lorlezo.lib_model.bean.tiku

data class DailyParcticeCollAndWrongData(val cate_num: String,
                                         val exam_id: String,
                                         val name: String,
                                         val question_list: List<DailyPracticeQuestionListData>
)
