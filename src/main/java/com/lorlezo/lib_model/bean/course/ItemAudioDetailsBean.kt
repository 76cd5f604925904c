/*
 * Holds one audio item's fields as a data class and reports a fixed view type, so a multi-item
 * list adapter can choose its layout.
 */
package com.lorlezo.lib_model.bean.course

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Every field has a default value, so Kotlin also generates a no-argument constructor; is_coll
 * starts at "0" rather than empty.
 */
data class ItemAudioDetailsBean(
        var id: String = "",
        var app_type: String = "",
        var app_id: String = "",
        var user_id: String = "",
        var mp3_id: String = "",
        var title: String = "",
        var vod_high_url: String = "",
        var category_id: String = "",
        var lesson_id: String = "",
        var cate_id: String = "",
        var play_num: String = "",
        var duration: String = "",
        var download_url: String = "",
        var share_img_url: String = "",
        var thumb: String = "",
        var is_allow_unlock: String = "",
        var teacher: String = "",
        var cate_name: String = "",
        var is_chapter: String = "",
        var category_name: String = "",
        var lesson_name: String = "",
        var is_coll: String = "0",
        var vod_cate_id: String = "",
        var covermap_url: String = "",
        var speedOfProgress: Int = 0,       // 播放进度
        var is_check: Int = 0
) : MultiItemEntity {

        override fun getItemType(): Int {
                // Every instance reports type 2, so an adapter that maps types to layouts treats
                // all of these beans alike.
                return 2
        }
}
