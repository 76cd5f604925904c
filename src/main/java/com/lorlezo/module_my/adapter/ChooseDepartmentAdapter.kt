/*
 * Binds each UserDepartmentVo as one list row, showing its title text and showing or hiding the
 * arrow icon according to the item's own showArrow flag.
 */
package com.lorlezo.module_my.adapter

import com.lorlezo.lib_model.bean.personal.UserDepartmentVo
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_my.R

class ChooseDepartmentAdapter : BaseQuickAdapter<UserDepartmentVo, BaseViewHolder>(R.layout.adapter_item_layout) {


    override fun convert(holder: BaseViewHolder, item: UserDepartmentVo) {
        holder.setText(R.id.item_name, item.title)

        holder.setVisible(R.id.iv_arrow, item.showArrow)
    }
}
