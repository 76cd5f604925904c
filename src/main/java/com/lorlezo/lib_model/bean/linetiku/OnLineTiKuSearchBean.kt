/*
 * Holds a single optional record string, empty by default.
 */
package com.lorlezo.lib_model.bean.linetiku

data class OnLineTiKuSearchBean(val record: String? = "")
