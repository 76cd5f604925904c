/*
 * Rank response that pairs a nullable list of entries with a single my_rank entry.
 */
package com.lorlezo.lib_model.bean.hospital

class HospitalExamRankBean {
    val list: List<ItemHospitalExamRankBean>? = null
    val my_rank: ItemHospitalExamRankBean? = null
}
