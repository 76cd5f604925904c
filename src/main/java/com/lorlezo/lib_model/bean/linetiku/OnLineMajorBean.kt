/*
 * Serializable holder for a nullable list of major entries and a time string.
 */
package com.lorlezo.lib_model.bean.linetiku

import java.io.Serializable
import java.util.ArrayList

data class OnLineMajorBean(
    var major_data: ArrayList<OnLineMajorData>?,
    var major_time: String
): Serializable
