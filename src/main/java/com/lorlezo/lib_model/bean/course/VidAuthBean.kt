/*
 * Gson maps the capitalised response keys VideoMeta and PlayAuth onto camel-case fields, while
 * RequestId keeps its own name.
 */
package com.lorlezo.lib_model.bean.course

import com.google.gson.annotations.SerializedName

data class VidAuthBean(
    @SerializedName("VideoMeta") var videoMeta: VideoMetaBean,
    var RequestId: String? = "",
    @SerializedName("PlayAuth") var playAuth: String? = ""
)
