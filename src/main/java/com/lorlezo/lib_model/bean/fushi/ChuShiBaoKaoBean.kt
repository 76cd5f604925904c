/*
 * Holds non-null id, image and title strings, and compares entries by value.
 */
package com.lorlezo.lib_model.bean.fushi

data class ChuShiBaoKaoBean(
    val id: String,
    val img: String,
    val title: String
)
