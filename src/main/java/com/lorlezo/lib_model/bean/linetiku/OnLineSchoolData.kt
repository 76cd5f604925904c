/*
 * Holds one school's record as optional strings, each defaulting to empty, plus a mutable
 * selection flag, and is Serializable so it can travel inside OnLineSchoolListBean.
 */
package com.lorlezo.lib_model.bean.linetiku

import java.io.Serializable

data class OnLineSchoolData(val ctime: String? = "",
                            val is_benke: String? = "",
                            val is_kaoyan: String? = "",
                            val is_zhuanke: String? = "",
                            val province_id: String? = "",
                            val province_name: String? = "",
                            val school_id: String? = "",
                            val school_title: String? = "",
                            val type: String? = "",
                            val configId: String? = "",
                            val title: String? = "",
                            val datas: String? = "",
                            var isSelected: Boolean = false) : Serializable
