/*
 * A node of the course tree for an expandable multi-type list adapter. The adapter reads the
 * node's view type from item_type, its depth from item_level and its children through getSubItems.
 * getChildLevel walks the first children of list to measure how far the tree runs below a
 * non-video node.
 */
package com.lorlezo.lib_model.bean.course

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

class ItemVideoBean (): AbstractExpandableItem<ItemVideoBean>(), MultiItemEntity {

    override fun getItemType(): Int {
        return item_type
    }

    override fun getLevel(): Int {
        return item_level
    }

    /**
     * Returns data_list when other_type is "1" and list otherwise; a null list gives a fresh empty
     * ArrayList, so the adapter never receives null.
     */
    override fun getSubItems(): MutableList<ItemVideoBean>? {
        return if (other_type=="1"){
            data_list ?: ArrayList()
        }else {
            list ?: ArrayList()
        }
    }
    var item_type: Int = 0
    var item_level: Int = 0
    //阿里云视频id
    var aliyun_id: String ?= null
    //是否可以观看
    var is_check: Int = 0

    var id: String = ""
    var course_id: String = ""
    var small_course_id: String = ""
    var title: String = ""
    var count: String = ""
    var is_coll: String = ""
    var duration: String = ""
    //倍速
    var vod_speed: String = ""
    var ad_duration: String = ""
    var ad_high_url: String = ""
    var is_ad: String = ""
    var thumb_url: String = ""
    var horse: String = ""
    //下载状态
    var down_status: String = ""
    var question_num: String = ""
    var user_answer_num: String = ""
    var user_answer_right_count: String = ""
    var user_answer_wrong_count: String = ""
    var and_ad_url: String = ""
    var new_ad_type: String = ""
    var new_ad_img_url: String = ""
    //是否试听
    var is_try_see: Boolean = false
    var is_see_expent: Boolean = true
    var img_url: String = ""
    //课程播放时长
    var vod_time: String = ""
    var ctime: String = ""
    var vod_id: String = ""
    //章id
    var parent_id: String = ""
    var parent_name: String = ""
    var is_vod: String = "0"
    var other_type: String = ""
    var content: String = ""
    var is_unlock: String = "0"
    var handurl: String = ""

    /**
     * Both lists are nullable, and getSubItems and childLevel treat null the same as empty.
     */
    var list: MutableList<ItemVideoBean>? = ArrayList()
    var data_list: MutableList<ItemVideoBean>? = ArrayList()

    fun isVideo(): Boolean{
        return aliyun_id != null || is_vod == "1"
    }

    /**
     * Counting starts at zero and follows only list, even when other_type selects data_list. A
     * non-video item whose list reaches a child and then a leaf grandchild returns 3, and a video
     * item returns 0.
     */
    fun getChildLevel(): Int{
        return childLevel(this, 0)
    }

    // Follows the first child of each level; the video check is made on this item
    private fun childLevel(bean: ItemVideoBean, index: Int): Int{
        var childIndex = index
        if (!isVideo()){
            childIndex++
            if (!bean.list.isNullOrEmpty()){
                return childLevel(bean.list!![0], childIndex)
            }
        }
        return childIndex
    }
}
