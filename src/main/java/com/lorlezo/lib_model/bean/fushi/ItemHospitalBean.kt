/*
 * Pairs a name with an optional ItemSectionBean list. Serializing it requires ItemSectionBean to
 * be Serializable too.
 */
package com.lorlezo.lib_model.bean.fushi

import java.io.Serializable

data class ItemHospitalBean(
    val name: String,
    val sectionList: ArrayList<ItemSectionBean>?
): Serializable
