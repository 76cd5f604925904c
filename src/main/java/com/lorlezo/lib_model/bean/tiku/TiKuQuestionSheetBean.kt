package com.lorlezo.lib_model.bean.tiku

/** 试卷分类（首页试卷列表） */
class TiKuQuestionSheetBean {
    var app_id: String? = ""
    var cate_id: String? = ""
    var cate_name: String? = ""
    var cate_title: String? = ""
    var is_more: String? = ""
    var sheet_num: String? = ""
    var show_num: String = ""
    var sheet_list: MutableList<TiKuQuestionSheetMoreBean>? = null
}
