/*
 * Holds one job posting and the hospital that offers it as a flat set of nullable String fields,
 * each starting as null. It is the item type inside RecruitOccupationGroupBean rows and
 * RecruitOccupationListBean lists. Nothing here parses or checks values, so numbers, times and
 * flags stay as text.
 */
package com.lorlezo.lib_model.bean.forum

/**
 * Describe: 岗位-细
 */
class RecruitOccupationItemBean {

    /**
     * Fields declared val are read-only to Kotlin callers. Only the var fields can be changed
     * after construction.
     */
    val notice_id: String? = null
    val hospital_id: String? = null
    val station_id: String? = null
    var station_unit: String? = null
    var station_part: String? = null
    var station_level: String? = null
    val station_title: String? = null
    var station_category: String? = null
    val station_work: String? = null
    var station_age: String? = null
    var station_manager_part: String? = null
    var station_duty: String? = null
    var station_remarks: String? = null
    var station_contact: String? = null
    var station_tele: String? = null
    val station_end_time: String? = null
    var station_city_title: String? = null
    val station_star_time: String? = null
    val station_salary: String? = null
    val station_people_num: String? = null


    val station_edu: String? = null
    var station_degree: String? = null
    var station_certi: String? = null
    var station_major: String? = null
    var station_english: String? = null
    var station_ratio: String? = null
    var station_way: String? = null
    var station_exam: String? = null
    var station_face: String? = null
    var station_object: String? = null
    var station_range: String? = null
    var station_email: String? = null
    var station_other: String? = null
    /**
     * Like every other field here, this is kept as nullable text rather than a Boolean.
     */
    var is_coll: String? = null
    var coll_time: String? = null
    val hospital_title: String? = null
    val hospital_province_title: String? = null
    val hospital_city_title: String? = null
    var station_province_title: String? = null
    var station_code: String? = null
    val enroll_status: String? = null
    val hospital_level: String? = null
    val hospital_nature: String? = null
}
