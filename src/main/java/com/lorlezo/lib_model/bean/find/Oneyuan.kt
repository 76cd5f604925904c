/*
 * Immutable pairing of a title with a list of FindRecommentGoods entries.
 */
package com.lorlezo.lib_model.bean.find

data class Oneyuan(val data: List<FindRecommentGoods>, val title: String)
