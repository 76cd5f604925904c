/*
 * Bundles questions with their materials, an optional record and optional case titles; both lists
 * are nullable.
 */
package com.lorlezo.lib_model.bean.linetiku

import com.lorlezo.lib_model.bean.tiku.CaseTitlesBean
import com.lorlezo.lib_model.bean.tiku.MaterialsBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean

data class QuestionAndMutableBean(var list: List<QuestionBean>?,
                                  var materials_list: List<MaterialsBean>?,
                                  var record: MKRecordBean? = null,
                                  val title_list:List<CaseTitlesBean>? = null){
        /**
         * As a body property, it is left out of equals, hashCode, copy and toString, and it starts
         * at 0.
         */
        var first_undo_index = 0
}
