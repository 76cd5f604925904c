package com.lorlezo.lib_model.bean.tiku

/**
 * Unlike LockYearBean, is_unlock here is a Boolean, while count stays a String.
 */
class NextChapterBean {
    var is_unlock:Boolean = false
    var level:Int = 0
    var chapter_id:String = ""
    var parent_id:String = ""
    var chapter_name:String = ""
    var parent_name:String = ""
    var count:String = ""
}
