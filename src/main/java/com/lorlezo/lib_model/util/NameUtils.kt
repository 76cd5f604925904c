/*
 * Returns the first letter of a name's pinyin as its group key, or "#" for a null or empty name.
 */
package com.lorlezo.lib_model.util

import com.github.promeg.pinyinhelper.Pinyin

object NameUtils {
    fun getCatalog(name: String?): String {
        return if (name.isNullOrEmpty()) {
            "#"
        } else {
            val py = Pinyin.toPinyin(name, "")
            val catalog = py.substring(0, 1)
            catalog
        }
    }
}
