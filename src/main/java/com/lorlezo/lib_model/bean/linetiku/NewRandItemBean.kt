package com.lorlezo.lib_model.bean.linetiku

/** 某项成绩的排名 */
class NewRandItemBean {
    var all_user_ranking: String? = ""
    var all_ranking: String? = ""
    var hospital_user_ranking: String? = ""
    var hospital_all_ranking: String? = ""
    var profession_user_ranking: String? = ""
    var profession_all_ranking: String? = ""
}
