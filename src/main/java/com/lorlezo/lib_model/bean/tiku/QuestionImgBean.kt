package com.lorlezo.lib_model.bean.tiku

/** 题目解析中的图片 */
class QuestionImgBean {
    var explain_img: String? = ""
    var recovery_img: String? = ""
    var restore_img: String? = ""
}
