/*
 * Holds one announcement's fields as nullable strings that start as null, so counts, times and
 * flags such as is_coll and enroll_status come in as text and must be null-checked and parsed
 * before any arithmetic or comparison.
 */
package com.lorlezo.lib_model.bean.forum

class AnnouncementInfoBean{
    var is_coll: String? =null
    var notice_id: String? =null
    var notice_title: String? =null
    var notice_url: String? =null
    var notice_star_time: String? =null
    var notice_end_time: String? =null
    var hospital_id: String? =null
    var hospital_title: String? =null
    var hospital_level: String? =null
    var hospital_province_title: String? =null
    var hospital_city_title: String? =null
    var enroll_status: String? =null
    var station_num: String? =null
    var notice_website: String? =null
    var people_num: String? =null
    var notice_content: String? =null
    /**
     * The attachment group, which also stays null until it is set.
     */
    var notice_annex: AnnouncementNoticeAnnexBean? =null
}
