package com.lorlezo.lib_model.bean.fushi

/** 院校某一年的复试信息 */
class ChiShiSchoolYearBean {
    var year: String? = ""
    var condition: String? = ""
    var bm_tag_list: MutableList<ChiShiBMTagBean>? = null
    var upgrade: String? = ""
    var equal: String? = ""
    var cross: String? = ""
    var push_free: String? = ""
    var unified: String? = ""
    var zs_tag_list: MutableList<ChiShiBMTagBean>? = null
    var recruit_students: String? = ""
    var recruit_students_imgages: String? = ""
    var draft_admission: String? = ""
    var draft_admission_images: String? = ""
    var retest_ratio: String? = ""
    var retest_ratio_images: String? = ""
    var score_line_contrast: String? = ""
    var score_line_contrast_images: String? = ""
    var is_protect_wish: String? = ""
    var retest_time: String? = ""
    var major_enroll_detail: String? = ""
    var major_enroll_detail_images: String? = ""
    var total_score_count: String? = ""
    var total_score_count_images: String? = ""
    var data_sources: MutableList<ChuShiSourcesBean>? = null
    var remarks: String? = ""
}
