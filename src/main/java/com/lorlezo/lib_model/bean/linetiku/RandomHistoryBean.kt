/*
 * Holds a titled record whose right, wrong and undone counts and date are all strings, plus two
 * Boolean flags that start false.
 */
package com.lorlezo.lib_model.bean.linetiku

class RandomHistoryBean{
    var id = ""
    var tab_key= ""
    var random_title: String = ""
    var answer_type: String = ""
    var random_type: String = ""
    var sheet_random_type: String = ""
    var right_num: String = ""
    var wrong_num: String = ""
    var undone_num: String = ""
    var date_time: String = ""
    var question_str: String = ""
    var is_new: String = ""
    var is_check = false
    var is_select_long = false
    /**
     * Unlike the other strings, this one starts as null.
     */
    var study_tab_key: String?=null
}
