/*
 * Groups an announcement's attachments; attachs stays null, not empty, until assigned.
 */
package com.lorlezo.lib_model.bean.forum

class AnnouncementNoticeAnnexBean{
    var attachs:List<AnnouncementNoticeAnnexAttachBean>? =null
}
