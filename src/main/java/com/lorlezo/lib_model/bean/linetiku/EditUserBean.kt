package com.lorlezo.lib_model.bean.linetiku

/** 用户资料 */
class EditUserBean {
    var hospital: String? = ""
    var colleges_name: String? = ""
    var is_examine: String? = ""
    var identity_type: String? = ""
    var major_id: String? = ""
    var major_name: String? = ""
    var colleges_id: String? = ""
    var email: String? = ""
    /** "1" for a user's first login (must set a password). */
    var is_new_user_login: String? = ""
    /** "1" once the user has chosen a question bank. */
    var is_choose_apptype: String? = ""
    var new_examine_edit: String? = ""
    var big_user_id: String? = ""
    var user_id: String? = ""
    var token: String? = ""
    var secret: String? = ""
    var nickname: String? = ""
    var avatar: String? = ""
    var mobile: String? = ""
    var mobile_desc: String? = ""
    var is_official: String? = ""
    var login_type: String? = ""
    var is_agent: String? = ""
    var colleges_type: String? = ""
    var department_id: String? = ""
    var department_name: String? = ""
    var postgraduate_id: String? = ""
    var postgraduate_name: String? = ""
    var postgraduate_date: String? = ""
    var postgraduate_major_id: String? = ""
    var postgraduate_major_name: String? = ""
    var work_unit_hospital: String? = ""
    var exam_token: String? = ""
    var exam_hospital_id: String? = ""
    var last_app_id: String? = ""
    var last_app_type: String? = ""
    /** The user's id in each question bank, by app_id. */
    var user_ids: Map<String, String>? = null
    /** The official flag in each question bank, by app_id. */
    var official_list: Map<String, String>? = null

    @JvmName("isExamine")
    fun is_examine(): String? = is_examine

    @JvmName("isNewUserLogin")
    fun is_new_user_login(): String? = is_new_user_login

    @JvmName("isChooseApptype")
    fun is_choose_apptype(): String? = is_choose_apptype
}
