/*
 * Binds the left-hand section titles and draws at most one of them as selected: white background,
 * blue title in fake bold, and a visible left bar. The selected index is stored in selectPosition
 * and changed through changeSelectionPosition, which redraws all rows.
 */
package com.lorlezo.module_tiku_online.adapter

import android.widget.TextView

import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

import java.util.ArrayList

class TiKuSectionLeftAdapter : BaseQuickAdapter<TiKuOnLineGroupBean, BaseViewHolder>(R.layout.item_left_group_section, ArrayList()) {
    /**
     * 当前位置position
     */
    private var selectPosition = -1
    override fun convert(holder: BaseViewHolder, item: TiKuOnLineGroupBean) {
        val textView = holder.getView<TextView>(R.id.tv_title) as TextView
        val paint = textView.paint
        // Selection is compared against the data index, so header rows are subtracted from the
        // adapter position. With the initial selectPosition of -1, no row matches until
        // changeSelectionPosition is called.
        holder.setText(R.id.tv_title, item.title)
        //判断是否是选中项
        if (holder.getAdapterPosition() - headerLayoutCount == selectPosition) {
            //TextView字体加粗
            //选中背景，左侧新加竖线标记
            SkinManager.get().setViewBackground(holder.getView(R.id.ll_item), R.color.white_ffffff)
            SkinManager.get().setViewBackground(holder.getView(R.id.tv_left_bg), R.color.color_3982f7)
            SkinManager.get().setTextViewColor(holder.getView<TextView>(R.id.tv_title), R.color.color_3982f7)
            holder.setVisible(R.id.tv_left_bg, true)
            // The paint belongs to a view that recycled holders reuse, so bold is set explicitly
            // in both branches.
            paint.setFakeBoldText(true)
        } else {
            SkinManager.get().setViewBackground(holder.getView(R.id.ll_item), R.color.F6F6F6_000)
            SkinManager.get().setTextViewColor(holder.getView<TextView>(R.id.tv_title), R.color.color_333333)
            holder.setVisible(R.id.tv_left_bg, false)
            paint.setFakeBoldText(false)
        }
    }

    /**
     * 改变被选中的item
     *
     * @param position 选中item的position
     */
    fun changeSelectionPosition(position: Int) {
        selectPosition = position
        notifyDataSetChanged()
    }

}
