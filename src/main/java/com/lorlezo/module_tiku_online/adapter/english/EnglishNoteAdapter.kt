/*
 * Binds each note chapter to a list row, showing its title and its count followed by the unit
 * suffix "条".
 */
package com.lorlezo.module_tiku_online.adapter.english

import com.lorlezo.lib_model.bean.online.EnglishNoteChapterBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

class EnglishNoteAdapter : BaseQuickAdapter<EnglishNoteChapterBean, BaseViewHolder>(R.layout.item_english_c_note) {

    override fun convert(holder: BaseViewHolder, item: EnglishNoteChapterBean) {
        holder.setText(R.id.tv_i_n_w_title,item.title)
        holder.setText(R.id.tv_i_n_w_num,"${item.count}条")
    }
}
