/*
 * Binds each MachineReviewBean to a review-paper row, applying skin colours to the card and the
 * wrong-answer icon and then filling in the title, score and submit time. Before display, a score
 * whose fractional part parses as zero is shortened to its integer part.
 */
package com.lorlezo.module_tiku_online.adapter

import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.graphics.drawable.DrawableCompat

import com.lorlezo.lib_model.bean.linetiku.MachineReviewBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class ReviewPapersAdapter:BaseQuickAdapter<MachineReviewBean, BaseViewHolder>(R.layout.adapter_review_papers) {
    override fun convert(holder: BaseViewHolder, item: MachineReviewBean) {
        holder.getView<CardView>(R.id.item_card).setCardBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))
        // The icon's existing background drawable is tinted and then set back on the same view, so
        // its shape is kept and only the colour follows the skin.
        val bgDrawable = holder.getView<TextView>(R.id.tv_wrong_ico).background// 获取drawable
        DrawableCompat.setTint(bgDrawable, SkinManager.get().getColor(R.color.blue_3982f7))
        holder.getView<TextView>(R.id.tv_wrong_ico).background = bgDrawable
        holder.setText(R.id.tv_title, item.sheet_title)
        // Example: "85.0" splits into ["85","0"], "0".toInt() is 0, so "85" is shown. "85.5" keeps
        // its text. "85.x" throws NumberFormatException, which the empty catch swallows, so the
        // raw score stays.
        var score = item.score
        try {
            if (item.score.contains(".")){
                val list = item.score.split(".")
                if (list.size>1){
                    if (list[1].toInt()==0){
                        score = list[0]
                    }
                }
            }
        }catch (e:Exception){

        }

        holder.setText(R.id.tv_score,"得分：${score}分")
        holder.setText(R.id.tv_time,"交卷时间：${item.answer_time}")
    }
}
