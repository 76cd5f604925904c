/*
 * Holds one report entry as four optional strings, each defaulting to empty.
 */
package com.lorlezo.lib_model.bean.linetiku

data class OnLineReportData(val ctime: String? = "",
                            val tags_id: String? = "",
                            val tags_name: String? = "",
                            val type: String? = "")
