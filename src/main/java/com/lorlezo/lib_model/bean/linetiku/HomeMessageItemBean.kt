/*
 * Holds one message entry as nullable text fields, most starting as empty strings. The list
 * adapter library calls getItemType on each entry to pick that entry's row layout.
 */
package com.lorlezo.lib_model.bean.linetiku

import com.chad.library.adapter.base.entity.MultiItemEntity

class HomeMessageItemBean : MultiItemEntity {
    var title: String? = ""
    var content: String? = ""
    var mate_title: String? = ""
    var type: String? = ""
    var t_type: String? = ""
    var t_id: String? = ""
    var rooms_id: String? = ""
    var sheet_id: String? = ""
    var sheet_type:String? = ""
    var feedback_content:String? = ""
    var is_read:String? = ""
    var ctime:String? = ""
    var is_link:String? = ""
    var and_url:String? = ""
    var ltype:String? = ""
    var info_url:String? = ""
    var img_url:String? = ""
    var tab_key:String? = ""
    var app_type:String? = ""
    var app_id: String? = ""
    var id:String? = ""
    var question_id:String? = ""
    var chapter_id:String? = ""
    var chapter_title:String? = ""
    var chapter_parent_id:String? = ""
    var vod_parent_id:String? = ""
    var course_id:String? = ""
    /**
     * getItemType returns this value unchanged, so each value used needs a matching layout in the
     * adapter. It starts at 1 when nothing sets it.
     */
    var item_type: Int = 1
    var server_time:String? = ""
    /**
     * Unlike its neighbours, this is a val that starts as null, so Kotlin code cannot reassign it
     * after construction.
     */
    val authentication_reward:String? = null
    var sort_ctime:String? = ""

    override fun getItemType(): Int {
        return item_type
    }
}
