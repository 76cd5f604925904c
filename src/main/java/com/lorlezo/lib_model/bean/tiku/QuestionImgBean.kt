package com.lorlezo.lib_model.bean.tiku

/** 题目解析中的图片 */
class QuestionImgBean {
    var explain_img: List<String>? = null
    var recovery_img: List<String>? = null
    var restore_img: List<String>? = null
}
