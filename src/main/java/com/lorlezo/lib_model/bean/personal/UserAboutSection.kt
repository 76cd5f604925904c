/*
 * SectionEntity row whose isHeader is fixed at construction, while t and title are assigned
 * afterwards, starting as null and empty.
 */
package com.lorlezo.lib_model.bean.personal

import com.lorlezo.lib_model.bean.app.Qq
import com.lorlezo.library.adapter.base.entity.SectionEntity

class UserAboutSection(override val isHeader: Boolean) : SectionEntity {
    var t: Qq? = null
    var title: String = ""
}
