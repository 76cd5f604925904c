/*
 * Holds exam app identifiers, the loaded TKExamBean and an optional imgResult callback receiving a
 * string list.
 */
package com.lorlezo.module_tiku_online.viewmodel

import androidx.lifecycle.ViewModel
import com.lorlezo.lib_model.bean.tiku.TKExamBean

class ExamProcessViewModel : ViewModel() {
    var appId: String = ""
    var examAll:TKExamBean? = null
    var appType: String = ""
    var imgResult: ((MutableList<String>) -> Unit)? = null
}
