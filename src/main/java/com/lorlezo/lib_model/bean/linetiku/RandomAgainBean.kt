/*
 * Carries a set of mutable string parameters that all start empty; all except tab_key, app_id and
 * app_type also accept null, so readers must check for null.
 */
package com.lorlezo.lib_model.bean.linetiku

class RandomAgainBean {
    var book_id: String? = ""
    var tab_key = ""
    var years: String? = ""
    var chapter_ids: String? = ""
    var question_type: String? = ""
    var type: String? = ""
    var num: String? = ""
    var source: String? = ""
    var cut: String? = ""
    var random_title: String? = ""
    var is_first: String? = ""
    var app_id = ""
    var app_type = ""
    var total_count: String? = ""
}
