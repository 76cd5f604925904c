/*
 * Immutable holder for one ad image and its jump settings, every field a required string.
 */
package com.lorlezo.lib_model.bean.fushi

data class ReTestAdData(val ios_jump_link: String,val is_jump: String,val jump_link: String,val jump_postion: String,val jump_type: String,val ad_img: String) {
}
