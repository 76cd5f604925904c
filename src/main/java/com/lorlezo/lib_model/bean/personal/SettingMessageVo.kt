/*
 * Holds one user's notice settings as read-only strings, each initialised to empty.
 */
package com.lorlezo.lib_model.bean.personal

class SettingMessageVo {
    val big_user_id: String = ""
    val is_mess_notice: String = ""
    val is_comm_notice: String = ""
    val is_digg_notice: String = ""
}
