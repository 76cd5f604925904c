/*
 * Mutable holder whose flags and year bounds are all strings that start empty, so callers must
 * parse them before use.
 */
package com.lorlezo.lib_model.bean.linetiku

class TiKuRandomBean {

    var id:String = ""
    var question_tab: List<RandomQuestionTab> = arrayListOf()
    var rand_unlock_type:String = ""
    var service_id:String =""
    var is_unlock:String = ""//0锁定 1解锁
    var min_year:String = ""//最小年限
    var max_year:String = ""//最大年限
    var is_rand_question:String =""//是否随机当先题 0否1是
    var is_rand_year:String = "" //是否随即年份
    var book_chapter:List<RandomChapter> = arrayListOf()
    /**
     * Unlike the other strings this one is nullable, even though it starts empty.
     */
    var rand_config:String?= ""
    /**
     * Its type is inferred as Int from the zero default.
     */
    var history_tab_index = 0
    var pro_history_syn = false
    var pro_history_out = false
    var pro_show_dialog = false

    var pro_history: RandomHBean? = null
}
