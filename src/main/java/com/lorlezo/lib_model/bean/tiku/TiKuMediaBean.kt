/*
 * Holds one question's media record as mutable fields, where every string field defaults to empty
 * text so a partly filled record can still be built, and the Aliyun player VidAuth stays null
 * until set.
 */
package com.lorlezo.lib_model.bean.tiku

import com.aliyun.player.source.VidAuth

/**
 * Values such as duration, free_duration and is_unlock are stored as text, so any arithmetic or
 * flag test on them needs parsing or a string comparison.
 */
data class TiKuMediaBean(var id: String = "",
                         var media_id: String = "",
                         var question_id: String = "",
                         var filename: String = "",
                         var thumb_url: String = "",
                         var file_url: String = "",
                         var web_url: String = "",
                         var duration: String = "",
                         var free_duration: String = "",
                         var description: String = "",
                         var aliyun_id: String = "",
                         var test_aliyun_id: String = "",
                         var service_id: String = "",
                         var is_unlock: String = "",
                         var vid_auth: VidAuth? = null,
                         var is_top: String = "",
                         var unlock_type: String = "",//解锁类型
                         var unlock_mode: String = "",//解锁方式
                         var unlock_title: String = "",//解锁标题
                         var unlock_img: String = "",//解锁图片地址
                         var unlock_top_img: String = "",//解锁顶部图片地址
                         var unlock_head: String = "",//解锁描述
                         var unlock_share_url :String ="",//解锁分享地址
                         var h5_share_url :String ="",//H5分享地址
){
    /**
     * Declared in the body rather than the constructor, so equals, hashCode, toString and copy
     * ignore it; it starts empty but may also be set to null.
     */
    var qtt_service_ids: String? =""//模块id
}
