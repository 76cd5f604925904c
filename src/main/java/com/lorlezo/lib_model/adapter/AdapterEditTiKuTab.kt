/*
 * Lists question-bank tabs for editing. The tab whose key equals tabK is drawn with white text on
 * blue, and the rest are drawn gray on light gray, using SkinManager colors. The adapter
 * implements DraggableModule, with dragging turned off until a caller enables it on
 * draggableModule. setNewInstance stores a comma-joined snapshot of the key order, and isTabChange
 * compares the current order against it to detect reordering or a changed key set.
 */
package com.lorlezo.lib_model.adapter

import android.widget.ImageView

import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.tiku.QuestionTab
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.module.BaseDraggableModule
import com.lorlezo.library.adapter.base.module.DraggableModule
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.wind.me.xskinloader.SkinManager

class AdapterEditTiKuTab(tabK: String) : BaseQuickAdapter<QuestionTab, BaseViewHolder>(R.layout.item_edit_tiku_tab), DraggableModule {
    var tabK: String = tabK
    /**
     * Comma-joined keys captured at the last setNewInstance call; it is the baseline for
     * isTabChange.
     */
    private var tempKeyStr = ""
    init {
        draggableModule.apply {
            isDragEnabled = false
        }
    }

    override fun convert(holder: BaseViewHolder, item: QuestionTab) {
        val view = holder.getView<XUIRelativeLayout>(R.id.xrl_e_tk_layout)
        holder.setText(R.id.tv_name, item.value)
        if (item.img_url.checkNotEmpty()){
            holder.setVisible(R.id.iv_e_tk_icon, true)
            context.let { GlideApp.with(it).load(item.img_url).into(holder.getView<ImageView>(R.id.iv_e_tk_icon)) }
        }else{
            holder.setVisible(R.id.iv_e_tk_icon, false)
        }
        if (tabK == item.key) {
            holder.setTextColor(R.id.tv_name,SkinManager.get().getColor(R.color.white_ffffff))
            view.setBackgroundColor(SkinManager.get().getColor(R.color.blue_3982f7))
        } else {
            holder.setTextColor(R.id.tv_name,SkinManager.get().getColor(R.color.gray_333333))
            view.setBackgroundColor(SkinManager.get().getColor(R.color.color_f6f6f6))
        }
    }
    override fun addDraggableModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseDraggableModule = BaseDraggableModule(this)

    override fun setNewInstance(list: MutableList<QuestionTab>?) {
        // A null list stores the empty string, so any later non-empty data compares as changed.
        tempKeyStr = list?.joinToString(separator = ","){
            it.key
        }?:""
        super.setNewInstance(list)
    }
    fun isTabChange():Boolean{
        val keyStr =  data?.joinToString(separator = ","){
           it.key
        }?:""
        // Example: with a snapshot of "a,b,c", dragging to "b,a,c" returns true, and dragging back
        // to the original order returns false.
        return keyStr != tempKeyStr
    }
}
