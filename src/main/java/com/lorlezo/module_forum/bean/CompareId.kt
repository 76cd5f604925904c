package com.lorlezo.module_forum.bean

import com.lorlezo.lib_model.bean.forum.CategoryBean

/** Orders the tags of one letter group by their numeric id (non-numeric ids last, then as text). */
class CompareId : Comparator<CategoryBean.CateListBean.TagsArrBean> {
    override fun compare(o1: CategoryBean.CateListBean.TagsArrBean, o2: CategoryBean.CateListBean.TagsArrBean): Int {
        val a = o1.id.toLongOrNull() ?: Long.MAX_VALUE
        val b = o2.id.toLongOrNull() ?: Long.MAX_VALUE
        return if (a != b) a.compareTo(b) else o1.id.compareTo(o2.id)
    }
}
