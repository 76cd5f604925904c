/*
 * Read-only holder of three strings, compared field by field for equality.
 */
package com.lorlezo.lib_model.bean.find

data class AndroidData(val img: String, val type: String, val web_url: String)
