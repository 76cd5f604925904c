/*
 * Immutable year record; implementing Serializable lets Java serialization write it whole.
 */
package com.lorlezo.lib_model.bean.fushi

import java.io.Serializable

data class YearInfoData (
    val id: String,
    val name: String,
    val year:String,
    val one_text:String,
    val two_text:String
): Serializable
