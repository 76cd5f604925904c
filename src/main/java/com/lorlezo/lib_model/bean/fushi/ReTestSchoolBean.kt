/*
 * Response wrapper pairing a code and message with one ReTestSchoolData payload.
 */
package com.lorlezo.lib_model.bean.fushi

data class ReTestSchoolBean(val code: String, val data: ReTestSchoolData, val message: String) {
}
