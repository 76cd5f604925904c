/*
 * Pairs a name with a nullable ArrayList of ItemHospitalBean, and it serializes only if those
 * items are Serializable too.
 */
package com.lorlezo.lib_model.bean.fushi

import java.io.Serializable

data class SchoolMajorItemBean(val name: String, val hosList: ArrayList<ItemHospitalBean>?) : Serializable
