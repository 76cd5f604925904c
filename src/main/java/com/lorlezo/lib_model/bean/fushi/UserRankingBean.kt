package com.lorlezo.lib_model.bean.fushi

/** 成绩排名 */
class UserRankingBean {
    var big_user_id: String? = ""
    var avatar: String? = ""
    var nickname: String? = ""
    var ranking: String? = ""
    var total_score: String? = ""
    var political_score: String? = ""
    var english_score: String? = ""
    var major_score: String? = ""
}
