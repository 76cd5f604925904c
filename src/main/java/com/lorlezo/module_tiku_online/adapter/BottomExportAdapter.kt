/*
 * Lists export options and tints each row through the skin manager to show whether it is checked;
 * the items' own check flags hold the selection.
 */
package com.lorlezo.module_tiku_online.adapter

import com.lorlezo.lib_model.bean.online.ExportInfo
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class BottomExportAdapter :
    BaseQuickAdapter<ExportInfo, BaseViewHolder>(R.layout.item_bottom_export) {
    override fun convert(holder: BaseViewHolder, item: ExportInfo) {
        if (item.check) {
            SkinManager.get().setViewBackground(holder.itemView, R.color.blue_ffcfe1ff)
        } else {
            SkinManager.get().setViewBackground(holder.itemView, R.color.color_f5f5f5)
        }
        holder.setText(R.id.tv_title, item.value ?: "")
        // A tap flips this item's flag and redraws every row, so any number of options can be
        // checked at once.
        holder.itemView.clickWithTrigger {
            item.check = !item.check
            notifyDataSetChanged()
        }
    }
}
