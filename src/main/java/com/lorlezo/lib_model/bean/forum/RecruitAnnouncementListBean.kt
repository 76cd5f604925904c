/*
 * Wraps a list of notices; the list itself may be null.
 */
package com.lorlezo.lib_model.bean.forum

class RecruitAnnouncementListBean {
    val list: MutableList<RecruitAnnouncementItemBean>? = null
}
