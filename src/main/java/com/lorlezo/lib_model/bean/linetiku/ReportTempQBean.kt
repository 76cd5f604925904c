/*
 * Holds one question's title, its answer and a growable list of option strings.
 */
package com.lorlezo.lib_model.bean.linetiku

class ReportTempQBean {
    var title = ""
    var answer = ""
    var option: MutableList<String> = ArrayList()
}
