/*
 * Serializable data class pairing a YearInfoData with a list of SchoolDetailItemData entries.
 */
package com.lorlezo.lib_model.bean.fushi

import java.io.Serializable
import java.util.ArrayList

data class SchoolDetailItemBean(
        val info: YearInfoData,
        val list: ArrayList<SchoolDetailItemData>
): Serializable
