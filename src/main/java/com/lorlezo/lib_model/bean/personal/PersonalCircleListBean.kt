/*
 * Pairs a year string with a list of CircleYearBean entries.
 */
package com.lorlezo.lib_model.bean.personal

data class PersonalCircleListBean(
    val list: List<CircleYearBean>,
    val year: String
)
