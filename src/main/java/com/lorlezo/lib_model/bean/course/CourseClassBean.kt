/*
 * Mutable record for one course entry. Most fields are non-null strings that default to empty, the
 * two tag lists start empty, and the last five fields are nullable.
 */
package com.lorlezo.lib_model.bean.course

class CourseClassBean{
    var id:String = ""
    var title:String = ""
    var img_url:String = ""
    var is_course:String = ""
    var is_chapter:String = ""
    var service_id:String = ""
    /**
     * Each instance gets its own fresh mutable list, so edits never leak between objects.
     */
    var red_tags:MutableList<String> = mutableListOf()
    var yellow_tags:MutableList<String> = mutableListOf()
    var hour_tags:String = ""
    var red_explain:String = ""
    var classify_id:String = ""
    var is_sell:String = ""
    var is_unlock:String = ""
    var goods_price:String = ""
    var is_live:String = ""
    var cate_status:String = ""
    var is_test:String = ""
    var is_handout:String = ""
    var export_guide_url:String = ""
    var live_status:String = ""
    var name:String = ""
    var started:String = ""
    var ended:String = ""
    var live_time:String = ""
    var live_id:String = ""
    var goods_id:String = ""
    var rooms_id:String = ""
    var is_big_cate:String = ""
    var is_have_live:String = ""
    /**
     * From here on the fields accept null, so readers must handle both null and empty values.
     */
    var app_id:String? = ""
    var app_type:String? = ""
    var is_free_button:String? = ""
    var free_imgs_url:String? = ""
    var sheet_muster_id:String? = ""
}
