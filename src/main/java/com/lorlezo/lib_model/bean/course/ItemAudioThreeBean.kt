/*
 * Holds the top tier of a two-level expandable audio course list. Each group carries its lessons
 * as children and reports view type 0 and level 0, so an adapter can draw it as a group row.
 */
package com.lorlezo.lib_model.bean.course

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

data class ItemAudioThreeBean(var id:String, var name:String, var service_id:String, var vod_count:String
                              ,var lesson_list:ArrayList<ItemAudioTwoBean>
                              ,var is_check:Int=0) :AbstractExpandableItem<ItemAudioTwoBean>(),MultiItemEntity{
    override fun getItemType(): Int {
        return 0
    }

    override fun getLevel(): Int {
        return 0
    }

    /**
     * Returns lesson_list itself, so any change to that list changes the children the adapter
     * expands.
     */
    override fun getSubItems(): List<ItemAudioTwoBean> {
        return lesson_list
    }
}
