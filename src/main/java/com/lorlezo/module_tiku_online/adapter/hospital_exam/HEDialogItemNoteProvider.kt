/*
 * Draws one question cell in the dialog answer card as view type 1, the type
 * HospitalExamDialogCardAdapter returns for HECardItemNode. A cell shows a 1-based index and an
 * uncertain marker. Its circle turns blue with white text once an answer is picked from the
 * question's options; otherwise it is plain with dark text.
 */
package com.lorlezo.module_tiku_online.adapter.hospital_exam

import com.lorlezo.lib_model.bean.tiku.HECardItemNode
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.helper.DetailUtils
import com.wind.me.xskinloader.SkinManager

class HEDialogItemNoteProvider : BaseNodeProvider() {

    var itemNodeClickLis: ((String) -> Unit)? = null
    override val itemViewType: Int
        get() = 1
    override val layoutId: Int
        get() = R.layout.adapter_h_e_card_item_note

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
            if (item !is HECardItemNode) return
            // index is zero-based, so index 0 shows "1".
            helper.setText(R.id.tv_index, item.index.plus(1).toString())

        item.question?.let {
            // The marker is hidden unless the question is flagged uncertain.
            helper.setGone(R.id.iv_by, !it.isUncertain)
            // A null option list is treated as empty and so counts as unanswered.
            if (DetailUtils.getAnswer(it.option ?: mutableListOf()).isEmpty()) {
                SkinManager.get().setViewBackground(helper.itemView, R.drawable.circle_bg_2)

                SkinManager.get().setTextViewColor(helper.getView(R.id.tv_index), R.color.color_010101)
            } else {
                SkinManager.get().setViewBackground(helper.itemView, R.drawable.circle_bg_blue)

                SkinManager.get().setTextViewColor(helper.getView(R.id.tv_index), R.color.white_ffffff)

            }
        }
    }
}
