/*
 * Keeps a mutable list of school-year beans in a ViewModel, so the list outlives configuration
 * changes.
 */
package com.lorlezo.module_fushi.viewmodel

import androidx.lifecycle.ViewModel
import com.lorlezo.lib_model.bean.fushi.ChiShiSchoolYearBean

class FuShiViewModel : ViewModel() {
    var yearList = mutableListOf<ChiShiSchoolYearBean>()
}
