/*
 * Count is kept as a string; both defaults are non-null: an empty string and an empty ArrayList.
 */
package com.lorlezo.lib_model.bean.tiku

data class TextBooksBean(var count: String? = "", var list: MutableList<ItemTextBooksBean>? = ArrayList())
