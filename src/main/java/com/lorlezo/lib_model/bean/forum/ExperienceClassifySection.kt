/*
 * A SectionEntity whose header flag is fixed at construction, carrying an optional bean that stays
 * null until assigned.
 */
package com.lorlezo.lib_model.bean.forum

import com.lorlezo.library.adapter.base.entity.SectionEntity

class ExperienceClassifySection constructor(override val isHeader: Boolean) : SectionEntity {
    var bean: ExperienceClassifyBean? = null
}
