/*
 * Wraps a list of report entries in one data-class value.
 */
package com.lorlezo.lib_model.bean.linetiku

data class OnLineReportBean(val list: ArrayList<OnLineReportData>)
