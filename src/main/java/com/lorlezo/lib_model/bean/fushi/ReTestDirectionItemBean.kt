/*
 * One selectable direction option; isSelect starts false, and changing it or default alters equals
 * and hashCode.
 */
package com.lorlezo.lib_model.bean.fushi

data class ReTestDirectionItemBean(val id: String,val name: String,val official_id: String,var isSelect:Boolean=false,var default: String) {
}
