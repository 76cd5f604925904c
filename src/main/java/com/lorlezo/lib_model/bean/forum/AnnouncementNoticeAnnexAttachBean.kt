package com.lorlezo.lib_model.bean.forum

/** 公告附件 */
class AnnouncementNoticeAnnexAttachBean {
    var name: String? = ""
    var url: String? = ""
}
