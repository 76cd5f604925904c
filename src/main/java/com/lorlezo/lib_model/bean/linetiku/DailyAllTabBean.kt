/*
 * Wraps the daily-practice tab list, which starts empty rather than null.
 */
package com.lorlezo.lib_model.bean.linetiku

class DailyAllTabBean {
    var question_tab: MutableList<DailyQuestionTab> = mutableListOf()
}
