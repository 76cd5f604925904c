/*
 * Holds the second tier of the expandable audio list: a lesson nested under an ItemAudioThreeBean,
 * with its audio entries as children.
 */
package com.lorlezo.lib_model.bean.course

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

data class ItemAudioTwoBean(var id:String,var name:String,var cate_id:String,var category_id:String,var vod_count:String
    ,var vod_list:ArrayList<ItemAudioDetailsBean>
    ,var is_check:Int=0) :AbstractExpandableItem<ItemAudioDetailsBean>(),MultiItemEntity{
    /**
     * Type 1 and level 1 set these rows apart from the level-0 group rows.
     */
    override fun getItemType(): Int {
        return 1
    }

    override fun getLevel(): Int {
        return 1
    }

    /**
     * Returns vod_list itself, not a copy.
     */
    override fun getSubItems(): List<ItemAudioDetailsBean> {
        return vod_list
    }
}
