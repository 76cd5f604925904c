/*
 * Draws one question cell in the answer card that HospitalExamCardAdapter builds, as view type 1
 * for HECardItemNode. The cell shows s_num and colours its circle by comparing the user's answer
 * with the correct one. It is green when they are equal and red when they differ, and neutral with
 * grey text when no answer was given.
 */
package com.lorlezo.module_tiku_online.adapter.hospital_exam

import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.lorlezo.lib_model.bean.tiku.HECardItemNode
import com.lorlezo.lib_model.extensions.applyClickScale
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class HEItemNoteProvider : BaseNodeProvider() {

    var itemNodeClickLis: ((String) -> Unit)? = null
    override val itemViewType: Int
        get() = 1
    override val layoutId: Int
        get() = R.layout.item_tiku_online_answer_card

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
            if (item !is HECardItemNode) return
            helper.setText(R.id.tv_num, item.question?.s_num.toString())
            item.question?.let {
                val tvNum = helper.getView<TextView>(R.id.tv_num)
                // StringUtils.isEmpty counts both null and "" as no answer.
                if (!StringUtils.isEmpty(it.user_answer)) {
                    // Exact equality of the two values. No reordering or case folding is done
                    // here, so "AB" against "BA" is marked wrong.
                    if (it.answer == it.user_answer) {
                        SkinManager.get().setViewBackground(tvNum, R.drawable.circle_bg_green)
                        SkinManager.get().setTextViewColor(tvNum, R.color.white)
                    } else {
                        SkinManager.get().setViewBackground(tvNum, R.drawable.circle_bg_red)
                        SkinManager.get().setTextViewColor(tvNum, R.color.white)
                    }
                } else {
                    SkinManager.get().setViewBackground(tvNum, R.drawable.circle_bg)

                    SkinManager.get().setTextViewColor(tvNum, R.color.gray_333333)
                }
                // Adds the press-scale effect to the cell on every bind.
                helper.itemView.applyClickScale()
            }
    }
}
