/*
 * Holds a user's institution code record; every field, counts and end time included, is a string
 * that defaults to empty.
 */
package com.lorlezo.lib_model.bean.personal

/**
 * 用户机构码信息
 * */
class UserMechanismCodeBean {
    var id: String = ""
    var big_user_id: String = ""
    var instit_code: String = ""
    var app_type: String = ""
    var code_status: String = ""
    var tiku_num: String = ""
    var instit_num: String = ""
    var use_num: String = ""
    var end_time: String = ""

}
