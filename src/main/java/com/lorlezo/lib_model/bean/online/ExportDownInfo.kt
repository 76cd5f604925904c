/*
 * Carries an export result: a zip URL plus the URL, title, subtitle and image for sharing.
 */
package com.lorlezo.lib_model.bean.online

data class ExportDownInfo(
    val zipUrl: String,
    val share_url: String,
    val share_title: String,
    val share_subtitle: String,
    val share_img: String
)
