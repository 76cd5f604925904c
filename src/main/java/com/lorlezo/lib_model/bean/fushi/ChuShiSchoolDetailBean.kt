package com.lorlezo.lib_model.bean.fushi

/** 院校详情 */
class ChuShiSchoolDetailBean {
    var service_time: String? = ""
    var school_title: String? = ""
    var utime: String? = ""
    var school_intro: String? = ""
    var school_location: String? = ""
    var school_history: String? = ""
    var school_hospitals: String? = ""
    var school_reco_subject: String? = ""
    var school_tuition: String? = ""
    var school_reward: String? = ""
    var school_imgs: String? = ""
    var school_year: MutableList<ChiShiSchoolYearBean>? = null
}
