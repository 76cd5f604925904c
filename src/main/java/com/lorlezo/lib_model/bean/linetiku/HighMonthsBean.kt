package com.lorlezo.lib_model.bean.linetiku

/** 日历中的一个月 */
class HighMonthsBean {
    var time: Long = 0
    var year: Int = 0
    var month: Int = 0
    var nowMonth: Boolean = false
    var backMonth: Boolean = false
    var dayList: MutableList<Int> = mutableListOf()
}
