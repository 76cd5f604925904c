/*
 * Shows group titles in a row layout chosen by the resource id passed to the constructor, and
 * starts from an empty mutable list.
 */
package com.lorlezo.module_tiku_online.adapter

import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

class BankSectionOneChildAdapter(resId: Int) : BaseQuickAdapter<TiKuOnLineGroupBean, BaseViewHolder>(resId, mutableListOf()) {
    override fun convert(holder: BaseViewHolder, item: TiKuOnLineGroupBean) {
        holder.setText(R.id.tv_title, item.title)
        // A null list and an empty list both hide the arrow, so only groups with entries show one.
        if (item.list.isNullOrEmpty()) {
            holder.setGone(R.id.iv_arrow, true)
        } else {
            holder.setGone(R.id.iv_arrow, false)
        }
    }
}
