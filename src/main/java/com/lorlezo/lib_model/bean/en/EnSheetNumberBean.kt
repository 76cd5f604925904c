package com.lorlezo.lib_model.bean.en

/** 单词/例句数量：今日、本周、全部 */
class EnSheetNumberBean {
    var today_num: String? = ""
    var week_num: String? = ""
    var all_num: String? = ""
}
