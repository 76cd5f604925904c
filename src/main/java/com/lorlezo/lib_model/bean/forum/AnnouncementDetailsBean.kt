/*
 * Wraps one announcement's details; info stays null until something assigns it.
 */
package com.lorlezo.lib_model.bean.forum

class AnnouncementDetailsBean{
    var info: AnnouncementInfoBean? =null
}
