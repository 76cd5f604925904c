package com.lorlezo.lib_model.bean.linetiku

/** 初试成绩排名 */
class CSRankingBean {
    var all_user_ranking: String? = ""
    var all_ranking: String? = ""
    var hospital_user_ranking: String? = ""
    var hospital_all_ranking: String? = ""
    var profession_user_ranking: String? = ""
    var profession_all_ranking: String? = ""
}
