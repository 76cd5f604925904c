package com.lorlezo.lib_model.bean.forum

import com.chad.library.adapter.base.entity.SectionEntity

/**
 * Describe: 求职-岗位-总
 */
class RecruitOccupationGroupBean(isHeader: Boolean, header: String?) :
    SectionEntity<RecruitOccupationItemBean>(isHeader, header)
