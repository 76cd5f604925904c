/*
 * Immutable record of an entry's id, title, thumbnail, sort value and address, all as strings.
 */
package com.lorlezo.lib_model.bean.find

data class AssembleclassData(
    val address: String,
    val app_type: String,
    val id: String,
    val img_thumb: String,
    val sort: String,
    val title: String
)
