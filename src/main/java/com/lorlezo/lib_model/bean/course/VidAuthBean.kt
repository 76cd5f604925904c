package com.lorlezo.lib_model.bean.course

/**
 * Only VideoMeta has no default, so it must always be given. The other two may still be set to
 * null.
 */
data class VidAuthBean(
    var VideoMeta: VideoMetaBean,
    var RequestId: String? = "",
    var PlayAuth: String? = ""
)
