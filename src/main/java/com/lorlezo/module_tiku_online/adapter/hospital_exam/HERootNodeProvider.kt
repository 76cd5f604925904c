/*
 * Draws a section header row of the main answer card as view type 0, the type
 * HospitalExamCardAdapter returns for HECardRootNode. It fills tv_type_name with the node's title
 * and shares its layout with HEDialogRootNodeProvider.
 */
package com.lorlezo.module_tiku_online.adapter.hospital_exam

import com.lorlezo.lib_model.bean.tiku.HECardRootNode
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

class HERootNodeProvider : BaseNodeProvider() {

    override val itemViewType: Int
        get() = 0
    override val layoutId: Int
        get() = R.layout.adapter_h_e_card_root_note

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        if (item !is HECardRootNode) return
        helper.setText(R.id.tv_type_name, item.title)
    }
}
