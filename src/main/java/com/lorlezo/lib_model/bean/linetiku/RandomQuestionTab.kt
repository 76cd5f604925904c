/*
 * Describes a tab by id, key and titles, with flag-like string fields and a chapter_list of
 * RandomChapter nodes that starts empty.
 */
package com.lorlezo.lib_model.bean.linetiku

class RandomQuestionTab {
    var id: String = ""
    var key: String = ""
    var type: String = ""
    var rand_title: String = ""
    var is_rand_year: String = ""
    var is_show: String = ""
    var is_rand_exam: String = ""
    var catalogue_title: String = ""
    var chapter_list: MutableList<RandomChapter> = ArrayList()
    var study_tab_key: String? = ""
}
