/*
 * Adapter section item with a fixed isHeader flag and mutable t and title.
 */
package com.lorlezo.lib_model.bean.personal

import com.lorlezo.library.adapter.base.entity.SectionEntity

class CustomExamSection(override val isHeader: Boolean) : SectionEntity{
    var t: CustomExamBean? = null
    var title="";
}
