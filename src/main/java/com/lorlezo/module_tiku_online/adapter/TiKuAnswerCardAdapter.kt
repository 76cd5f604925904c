/*
 * Draws online answer-card cells with a number, a background from comparing user_answer with
 * answer, a continue icon for a recorded question, and an optional marker for chopped questions.
 * setRecord stores the tab type, the year flag and the record, then redraws all rows.
 * setIsHaveCutO only stores its flag. The whole bind sits in a try/catch that prints the error,
 * which can leave a row partly bound.
 */
package com.lorlezo.module_tiku_online.adapter

import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.applyClickScale
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class TiKuAnswerCardAdapter : BaseQuickAdapter<QuestionBean, BaseViewHolder>(
    R.layout.item_tiku_online_answer_card
) {
    private var isHaveCutQ = false
    private var recordBean: OnlineUserAnswerCacheBean? = null
    private var yearContinue: Boolean = false
    private var tabType: String = ""

    fun setIsHaveCutO(boolean: Boolean) {
        isHaveCutQ = boolean
    }

    fun setRecord(tabType: String, yearContinue: Boolean, record: OnlineUserAnswerCacheBean?) {
        this.tabType = tabType
        this.yearContinue = yearContinue
        this.recordBean = record
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: QuestionBean) {
        try {
            holder.setText(R.id.tv_num, "" + item.s_num)
            val tv_num = holder.getView<TextView>(R.id.tv_num)
            // A non-empty answer gives a green badge when it equals answer and a red badge
            // otherwise. An empty answer gives a plain circle with grey text.
            if (!StringUtils.isEmpty(item.user_answer)) {
                if (item.answer == item.user_answer) {
                    SkinManager.get().setViewBackground(tv_num, R.drawable.circle_bg_green)
                    SkinManager.get().setTextViewColor(tv_num, R.color.white)
                } else {
                    SkinManager.get().setViewBackground(tv_num, R.drawable.circle_bg_red)
                    SkinManager.get().setTextViewColor(tv_num, R.color.white)
                }
            } else {
                SkinManager.get().setViewBackground(tv_num, R.drawable.circle_bg)
                SkinManager.get().setTextViewColor(tv_num, R.color.gray_333333)
            }

            // The continue icon needs a record whose question_id equals the item's. On tab "5" it
            // then follows yearContinue alone; on any other tab the chapter ids must also match.
            // Example: tab "5", matching ids and yearContinue false leave the icon hidden.
            if (recordBean != null) {
                if (recordBean?.question_id == item.question_id) {
                    if (tabType == "5") {
                        holder.setVisible(R.id.img_continue, yearContinue)
                    } else {
                        if (item.chapter_id == recordBean?.chapter_id) {
                            holder.setVisible(R.id.img_continue, true)
                        } else {
                            holder.setVisible(R.id.img_continue, false)
                        }
                    }
                } else {
                    holder.setVisible(R.id.img_continue, false)
                }
            } else {
                holder.setVisible(R.id.img_continue, false)
            }
            // The chop marker shows only when the flag is on and is_chop is exactly "1".
            if (isHaveCutQ && item.is_chop == "1") {
                holder.setGone(R.id.rl_out_q, false)
            } else {
                holder.setGone(R.id.rl_out_q, true)
            }
            // applyClickScale runs on every bind, including rebinding of recycled rows.
            holder.itemView.applyClickScale()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
