/*
 * Message record kept only for compatibility, marked deprecated in favor of HomeMessageItemBean;
 * it pairs text fields with an optional JpushLinkBean link.
 */
package com.lorlezo.lib_model.bean.personal

import com.lorlezo.lib_model.bean.app.JpushLinkBean

/**
 * Each string field defaults to empty and may be null, but link has no default, so every caller
 * must pass it, even as null.
 */
@Deprecated("使用HomeMessageItemBean")
data class SystemMessageData(var content: String? = "",
                             var ctime: String? = "",
                             var detail_type: String? = "",
                             var img_url: String? = "",
                             var info_url: String? = "",
                             var lab_img: String? = "",
                             var ltype: String? = "",
                             var message_id: String? = "",
                             var mobile_type: String? = "",
                             var pos: String? = "",
                             var title: String? = "",
                             var type: String? = "",
                             var link: JpushLinkBean?)
