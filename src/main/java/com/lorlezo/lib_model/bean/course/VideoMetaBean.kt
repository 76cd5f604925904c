/*
 * Holds one video's metadata, with Gson mapping the JSON key VideoId onto videoId.
 */
package com.lorlezo.lib_model.bean.course

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so absent fields start as empty strings.
 */
data class VideoMetaBean(
        // 状态
        var Status: String? = "",
        // 视频ID
        @SerializedName("VideoId") var videoId: String? = "",
        // 视频标题
        var Title: String? = "",
        // 视频时长
        var Duration: String? = "",
        // 视频封面图
        var CoverURL: String? = "")
