package com.lorlezo.lib_model.bean.linetiku

/** 随机练习可抽取的题数 */
class RandomProQNumBean {
    var num: String? = "0"
    /** counts by source: all, collected, wrong, done and not done */
    var all_num: String? = "0"
    var coll_num: String? = "0"
    var wrong_num: String? = "0"
    var do_num: String? = "0"
    var not_num: String? = "0"
}
