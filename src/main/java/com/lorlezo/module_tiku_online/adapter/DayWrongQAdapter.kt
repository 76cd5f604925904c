/*
 * Draws each day's wrong answers as numbered circles, red with white text through the skin
 * manager, with a scale effect on click.
 */
package com.lorlezo.module_tiku_online.adapter

import android.widget.TextView
import com.lorlezo.lib_model.bean.tiku.WrongAnswerByDayCacheBean
import com.lorlezo.lib_model.extensions.applyClickScale
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class DayWrongQAdapter :
        BaseQuickAdapter<WrongAnswerByDayCacheBean, BaseViewHolder>(R.layout.item_tiku_online_answer_card) {
    override fun convert(holder: BaseViewHolder, item: WrongAnswerByDayCacheBean) {
        // Any exception while binding is printed and skipped, leaving the row as far as it got.
        try {
            // The number is the one-based position among the data items, not counting header rows.
            holder.setText(R.id.tv_num, (holder.layoutPosition - headerLayoutCount + 1).toString())
            val tvNum = holder.getView<TextView>(R.id.tv_num)
            SkinManager.get().setViewBackground(tvNum, R.drawable.circle_bg_red)
            SkinManager.get().setTextViewColor(tvNum, R.color.white)
            holder.itemView.applyClickScale()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
