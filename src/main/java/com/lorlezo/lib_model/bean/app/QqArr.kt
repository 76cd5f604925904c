/*
 * Groups a list of Qq entries with an id and a title as an immutable value.
 */
package com.lorlezo.lib_model.bean.app

data class QqArr(val qq_id: String, val qq_list: List<Qq>, val qq_title: String)
