/*
 * Makes notices a sectioned list row, either a header or an item.
 */
package com.lorlezo.lib_model.bean.forum

import com.chad.library.adapter.base.entity.SectionEntity

class RecruitAnnouncementGroupBean(isHeader: Boolean, header: String?) : SectionEntity<RecruitAnnouncementItemBean>(isHeader,header) {

}
