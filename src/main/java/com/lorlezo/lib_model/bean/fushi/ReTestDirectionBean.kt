/*
 * Holds two lists of direction items, profession and sort, sharing one item type.
 */
package com.lorlezo.lib_model.bean.fushi

data class ReTestDirectionBean(val profession: List<ReTestDirectionItemBean>, val sort: List<ReTestDirectionItemBean>) {
}
