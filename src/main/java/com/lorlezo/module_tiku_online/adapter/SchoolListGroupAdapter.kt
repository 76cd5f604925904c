/*
 * Renders one plain string per row and highlights the row whose adapter position equals a stored
 * index: that row gets the darker colour, 16sp text and a visible icon, and every other row gets
 * grey 14sp text with the icon hidden. The index starts at 0. setCurrentSelectPosition only stores
 * the new value and does not redraw, so the caller must notify the adapter afterwards for the
 * highlight to move.
 */
package com.lorlezo.module_tiku_online.adapter

import android.widget.TextView
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class SchoolListGroupAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_school_parent) {
    
    private var currentSelectPosition = 0
    
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.province_name, item)
        if (holder.adapterPosition == currentSelectPosition) {
            SkinManager.get().setTextViewColor(holder.getView(R.id.province_name), R.color.black_333333)
            holder.getView<TextView>(R.id.province_name).textSize = 16f
            holder.setVisible(R.id.imgIcon, true)
        } else {
            SkinManager.get().setTextViewColor(holder.getView(R.id.province_name), R.color.color_999999)
            holder.getView<TextView>(R.id.province_name).textSize = 14f
            holder.setVisible(R.id.imgIcon, false)
        }
    }
    
    fun setCurrentSelectPosition(position: Int) {
        this.currentSelectPosition = position
    }
}
