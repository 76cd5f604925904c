/*
 * Describes one daily-practice tab with its string fields, its chapter list and a lock flag that
 * starts false.
 */
package com.lorlezo.lib_model.bean.linetiku

import com.lorlezo.lib_model.bean.online.OnLineChapterBean

class DailyQuestionTab{
    var id:String = ""
    var key:String = ""
    var type:String = ""
    var value:String = ""
    var chapter_list:MutableList<OnLineChapterBean> = mutableListOf()
    var isLock:Boolean = false
}
