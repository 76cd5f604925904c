/*
 * Payload holding a reassignable is_pay string and a read-only list of school items.
 */
package com.lorlezo.lib_model.bean.fushi

data class ReTestSchoolData(var is_pay:String, val list: List<ReTestSchoolItemData>) {
}
