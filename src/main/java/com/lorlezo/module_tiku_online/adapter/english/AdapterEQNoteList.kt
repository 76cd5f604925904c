/*
 * Binds note rows, each showing a 1-based position number, the note text, its date and, when the
 * note has image URLs, a preview link. One font scale, set through applyFontSizeChange, multiplies
 * the base text sizes of every row, and the whole list is rebound when it changes. Edit and delete
 * taps reach the host as child clicks registered at construction.
 */
package com.lorlezo.module_tiku_online.adapter.english

import android.widget.TextView

import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

class AdapterEQNoteList : BaseQuickAdapter<NoteListBean, BaseViewHolder>(R.layout.adapter_e_q_note_list){
    /**
     * Text-size multiplier shared by all rows; 1f keeps the base sizes, and zero or negative
     * values leave sizes as they are.
     */
    private var fontChange = 1f
    init {
        addChildClickViewIds(R.id.tv_edit)
        addChildClickViewIds(R.id.tv_n_delete)
    }
    override fun convert(holder: BaseViewHolder, item: NoteListBean) {
        // Sizes are rewritten for every positive scale, so recycled views never keep the
        // sizes from an earlier bind. At 1.2, the body goes from 15f to 18sp
        // and the time from 11f to 13.2sp.
        if (fontChange > 0) {
            holder.getView<TextView>(R.id.tv_position).textSize = 15f * fontChange
            holder.getView<TextView>(R.id.tv_content).textSize = 15f * fontChange
            holder.getView<TextView>(R.id.tv_time).textSize = 11f * fontChange
            holder.getView<TextView>(R.id.tv_edit).textSize = 11f * fontChange
            holder.getView<TextView>(R.id.tv_n_delete).textSize = 11f * fontChange
        }
        // layoutPosition is zero-based, so the third row shows "3.".
        holder.setText(R.id.tv_position, (holder.layoutPosition + 1).toString() + ".")
        holder.setText(R.id.tv_content, item.content)
        holder.setText(R.id.tv_time, item.cdate)
        holder.setGone(R.id.tv_show_img, item.note_img_url.checkEmpty())
        holder.getView<TextView>(R.id.tv_show_img).clickWithTrigger {
            // note_img_url holds comma-separated URLs, split here into the images to preview,
            // starting at index 0.
            ConvertImgUtils.showPreviewImg(context, it, item.note_img_url?.split(","), 0)
        }
    }
    /**
     * Stores the new scale and rebinds every row so each one picks it up.
     */
    fun applyFontSizeChange(change: Float) {
        fontChange = change
        notifyDataSetChanged()
    }
}
