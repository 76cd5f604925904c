/*
 * Holds a message list plus unread and personal counts as nullable strings that default to "0".
 */
package com.lorlezo.lib_model.bean.linetiku

data class HomeMessageBean(val list: ArrayList<HomeMessageItemBean>,val unread_num: String?="0", val personal_num: String?="0")
