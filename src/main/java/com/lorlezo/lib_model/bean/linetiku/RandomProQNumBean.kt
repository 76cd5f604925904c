package com.lorlezo.lib_model.bean.linetiku

/** 随机练习可抽取的题数 */
class RandomProQNumBean {
    var num: String? = "0"
}
