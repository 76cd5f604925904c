/*
 * Holds a name and two values as strings, and is Serializable so it can nest inside
 * ItemHospitalBean.
 */
package com.lorlezo.lib_model.bean.fushi

import java.io.Serializable

data class ItemSectionBean(
    val name: String,
    val num1: String,
    val num2: String
): Serializable
