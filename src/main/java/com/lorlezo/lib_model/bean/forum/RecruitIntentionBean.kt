/*
 * Defines a section-list row that is either a header or a String item, tagged with a group name
 * and index.
 */
package com.lorlezo.lib_model.bean.forum

import com.chad.library.adapter.base.entity.SectionEntity

class RecruitIntentionBean(isHeader: Boolean, header: String?) :
    SectionEntity<String>(isHeader, header) {
    var groupName: String = ""
    var groupIndex: Int = 0
}
