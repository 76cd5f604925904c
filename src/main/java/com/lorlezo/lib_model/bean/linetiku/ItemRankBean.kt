/*
 * Holds one ranking row: a user's nickname, avatar, rank and a count, all nullable text.
 */
package com.lorlezo.lib_model.bean.linetiku

class ItemRankBean {
    var nickname: String? = null
    var avatar: String? = null
    var rank: String? = null
    var field_count: String? = null
}
