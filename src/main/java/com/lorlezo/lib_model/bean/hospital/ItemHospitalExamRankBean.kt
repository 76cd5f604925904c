/*
 * One rank entry with name, score, avatar and rank, all nullable strings.
 */
package com.lorlezo.lib_model.bean.hospital

class ItemHospitalExamRankBean {
    val username: String? = null
    val score: String? = null
    val avatar: String? = null
    val rank: String? = null
}
