/*
 * Lists redemption records with their time and activation code. Each row draws a vertical timeline
 * whose top and bottom connector lines depend on the row's position. Taps on the order link go to
 * a callback that the owner sets.
 */
package com.lorlezo.module_my.adapter

import android.widget.LinearLayout
import com.lorlezo.lib_model.bean.personal.ConvertItemBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_my.R

class ConvertCenterAdapter : BaseQuickAdapter<ConvertItemBean, BaseViewHolder>(R.layout.item_convert_center) {
      /**
       * Set by the owner. While it is null, taps do nothing. It is only invoked when the item's
       * orderid is non-null.
       */
      var  goToOrderClick: ((String)->Unit)? = null

    override fun convert(holder: BaseViewHolder, item: ConvertItemBean) {
        // These four checks run in order, and later ones override earlier ones. The first row
        // hides the top line, the last row hides the bottom line, a single row hides both, and
        // middle rows show both. For example, with 3 rows, position 1 shows both lines.
        if (holder.adapterPosition == 0){
            holder.setVisible(R.id.tv_line_top,false)
            holder.setVisible(R.id.tv_line_bottom,true)
        }
        if (holder.adapterPosition == data.size-1){
            holder.setVisible(R.id.tv_line_top,true)
            holder.setVisible(R.id.tv_line_bottom,false)
        }
        if (holder.adapterPosition == 0 && holder.adapterPosition == data.size-1){
            holder.setVisible(R.id.tv_line_top,false)
            holder.setVisible(R.id.tv_line_bottom,false)
        }
        if (holder.adapterPosition != 0 && holder.adapterPosition != data.size-1){
            holder.setVisible(R.id.tv_line_top,true)
            holder.setVisible(R.id.tv_line_bottom,true)
        }
        holder.setText(R.id.tv_time,item.time)
        holder.setText(R.id.tv_code,"激活码:${item.code}")

        // The listener is replaced on every bind, so it always uses the item currently bound to
        // this holder.
        holder.getView<LinearLayout>(R.id.ll_go_order).clickWithTrigger {
            item.orderid?.let { it1 -> goToOrderClick?.invoke(it1) }
        }
    }
}
