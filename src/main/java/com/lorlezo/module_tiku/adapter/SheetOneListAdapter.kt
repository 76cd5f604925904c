package com.lorlezo.module_tiku.adapter

import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku.R
import com.wind.me.xskinloader.SkinManager

/**
 * Number grid of a paper without chapters: green right, red wrong, grey unanswered; questions the
 * user may not open yet (locked paper, beyond the five trial questions) are dimmed.
 */
class SheetOneListAdapter(private var isUnlock: String, private var haveTestSee: Boolean = false) :
    BaseQuickAdapter<OnlineQuestionBean, BaseViewHolder>(R.layout.item_tiku_answer_card) {

    fun setIsUnlock(unlock: String) {
        isUnlock = unlock
    }

    fun setHaveTestSee(b: Boolean) {
        haveTestSee = b
    }

    override fun convert(holder: BaseViewHolder, item: OnlineQuestionBean) {
        holder.setText(R.id.tv_num, item.s_num)
        val tvNum = holder.getView<TextView>(R.id.tv_num)
        if (!StringUtils.isTrimEmpty(item.user_answer)) {
            SkinManager.get().setViewBackground(tvNum, if (item.answer == item.user_answer) R.drawable.circle_bg_green else R.drawable.circle_bg_red)
            SkinManager.get().setTextViewColor(tvNum, R.color.white)
        } else {
            SkinManager.get().setViewBackground(tvNum, R.drawable.circle_bg)
            SkinManager.get().setTextViewColor(tvNum, R.color.gray_333333)
        }
        val open = "1" == isUnlock || (haveTestSee && holder.layoutPosition - headerLayoutCount < 5)
        tvNum.alpha = if (open) 1f else 0.4f
    }
}
