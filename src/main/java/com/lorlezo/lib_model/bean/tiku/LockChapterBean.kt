/*
 * A serializable chapter record whose child list starts as a new empty ArrayList unless another
 * list, or null, is passed in.
 */
package com.lorlezo.lib_model.bean.tiku

import java.io.Serializable

data class LockChapterBean(
        var chapter_id: String? = "",
        var title: String? = "",
        var is_pack_shop: String? = "",
        var chapter_list: MutableList<LockChapterChildBean>? = ArrayList()
) : Serializable
