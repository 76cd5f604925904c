/*
 * Pairs a school list with a time string, all Serializable.
 */
package com.lorlezo.lib_model.bean.linetiku

import java.io.Serializable

data class OnLineSchoolListBean(val school_data: ArrayList<OnLineSchoolData>,
                                val school_time: String) : Serializable
