/*
 * Holds one YearInfoData together with its list of SchoolDetailChildItemData entries, and is
 * marked Serializable for Java object serialization.
 */
package com.lorlezo.lib_model.bean.fushi

import java.io.Serializable

data class SchoolDetailItemData(
    val info: YearInfoData,
    val list: ArrayList<SchoolDetailChildItemData>
) : Serializable
