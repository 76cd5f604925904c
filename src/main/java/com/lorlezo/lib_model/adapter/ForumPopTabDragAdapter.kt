/*
 * Binds the forum tab list shown in a popup and lets the user reorder it by dragging. The tab
 * whose id equals selectTabId is drawn white on blue from the skin colours. Every other tab uses
 * grey or dark text and a background picked by night mode. Drag behaviour comes from
 * MyBaseDraggableModule, which the adapter returns from addDraggableModule and enables in init.
 */
package com.lorlezo.lib_model.adapter

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.forum.ForumChildTabBean
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.module.BaseDraggableModule
import com.lorlezo.library.adapter.base.module.DraggableModule
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.wind.me.xskinloader.SkinManager

class ForumPopTabDragAdapter : BaseQuickAdapter<ForumChildTabBean, BaseViewHolder>(R.layout.item_forum_tab_pop), DraggableModule {
    private var selectTabId: String = ""

    init {
        this.draggableModule.isDragEnabled = true
    }

    override fun convert(helper: BaseViewHolder, item: ForumChildTabBean) {
        val tvTitle = helper.getView<TextView>(R.id.tv_content_tab)
        val xrlContent = helper.getView<XUIRelativeLayout>(R.id.xrl_content)
        helper.setText(R.id.tv_content_tab, item.title)
        //判断背景色
        if (selectTabId == item.id) {
            tvTitle.setTextColor(SkinManager.get().getColor(R.color.white_ffffff))
            xrlContent.setBackgroundColor(SkinManager.get().getColor(R.color.blue_3982f7))
        } else {
            if (NightModeUtil.isNightMode()) {
                tvTitle.setTextColor(context.resources.getColor(R.color.color_999999))
            } else {
                tvTitle.setTextColor(context.resources.getColor(R.color.color_010101))
            }
            if (NightModeUtil.isNightMode()) {
                xrlContent.setBackgroundColor(context.resources.getColor(R.color.gray_333333))
            } else {
                xrlContent.setBackgroundColor(context.resources.getColor(R.color.color_f6f6f6))
            }
        }


    }

    /**
    * 对论坛数据适配器的特殊需求，全部栏目的拖动规则
    */
    override fun addDraggableModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseDraggableModule {
        return ForumPopTabDragAdapter.MyBaseDraggableModule(this)
    }


    class MyBaseDraggableModule(var baseQuickAdapter: BaseQuickAdapter<ForumChildTabBean, BaseViewHolder>)  : BaseDraggableModule(baseQuickAdapter){
        /**
         * Refuses any move whose target row has is_all "1", so the "all" tab cannot be displaced
         * by dragging another tab onto its slot. The base module handles every other move.
         */
        override fun onItemDragMoving(source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) {
            val to = getViewHolderPosition(target)
            val data = baseQuickAdapter.data
            if(data[to].is_all == "1"){
                return
            }
            return super.onItemDragMoving(source, target)

        }
    }

    //是否选中
    fun setSelectTabId(tabId: String) {
        // Only stores the id. Rows already bound keep their colours until they are bound again.
        selectTabId = tabId
    }
}
