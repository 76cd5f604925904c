/*
 * Shows forum child tabs as items that can be reordered by dragging, which is switched on at
 * construction. The tab whose id equals childTabId gets blue text on a light-blue background, and
 * the others get dark text on light grey. childTabId is a public var read only in convert, so
 * after changing it the list must be redrawn for the highlight to move.
 */
package com.lorlezo.lib_model.adapter

import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.forum.ForumChildTabBean
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.module.BaseDraggableModule
import com.lorlezo.library.adapter.base.module.DraggableModule
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.wind.me.xskinloader.SkinManager

class AdapterSendForumTab(var childTabId: String?) : BaseQuickAdapter<ForumChildTabBean, BaseViewHolder>(R.layout.item_send_forum_tab), DraggableModule {
    init {
        draggableModule.isDragEnabled = true
    }


    override fun convert(holder: BaseViewHolder, item: ForumChildTabBean) {
        holder.setText(R.id.tv_name, item.title)

        val itemView = holder.itemView as XUIRelativeLayout

        if (childTabId == item.id) {
            holder.setTextColor(R.id.tv_name, SkinManager.get().getColor(R.color.blue_3982f7))
            itemView.setBackgroundColor(SkinManager.get().getColor(R.color.color_E6F0FF))
        } else {
            holder.setTextColor(R.id.tv_name, SkinManager.get().getColor(R.color.gray_333333))
            itemView.setBackgroundColor(SkinManager.get().getColor(R.color.color_f6f6f6))
        }
    }

    /**
     * Supplies the module behind draggableModule, which the init block reads to enable dragging.
     */
    override fun addDraggableModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseDraggableModule {
        return BaseDraggableModule(this)
    }
}
