/*
 * Binds top-level section rows, showing each title and hiding the arrow when the bean's children
 * list is null or empty, so only rows with children show one.
 */
package com.lorlezo.module_tiku_online.adapter

import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

import java.util.ArrayList

class TiKuSectionQuickAdapter : BaseQuickAdapter<TiKuOnLineGroupBean, BaseViewHolder>(
    R.layout.item_ti_ku_group_section, ArrayList()) {
    override fun convert(holder: BaseViewHolder, item: TiKuOnLineGroupBean) {
        holder.setText(R.id.tv_title, item.title)
        holder.setGone(R.id.iv_arrow, item.list.isNullOrEmpty())
    }

}
