/*
 * Holds one recruitment notice: hospital, sign-up window, posts and headcount. Every field is a
 * read-only nullable String that starts as null, so no Kotlin code can assign it after
 * construction, and callers must null-check and convert values.
 */
package com.lorlezo.lib_model.bean.forum

class RecruitAnnouncementItemBean {
    /**收藏时间 */
    val coll_time: String? = null
    /**报名状态 0未报名，1已报名 */
    val enroll_status: String? = null
    /**医院城市 */
    val hospital_city_title: String? = null
    /** 医院ID*/
    val hospital_id: String? = null
    /** 医院等级,A:A+,B,C*/
    val hospital_level: String? = null
    /**医院省 */
    val hospital_province_title: String? = null
    /** 医院名称*/
    val hospital_title: String? = null
    /** 报名结束时间*/
    val notice_end_time: String? = null
    /** 通告ID */
    val notice_id: String? = null
    /** 报名开始时间*/
    val notice_star_time: String? = null
    /** 通告名称 */
    val notice_title: String? = null
    /** 招聘人数 */
    val people_num: String? = null
    /** 岗位数量 */
    val station_num: String? = null
}
