/*
 * Binds word rows showing the word, its pronunciation, a translation and an explanations block,
 * and hides the pronunciation and explanations views when their text is empty. Taps on play, the
 * word and the pronunciation reach the host as child clicks.
 */
package com.lorlezo.module_tiku_online.adapter.english

import android.widget.TextView

import com.lorlezo.lib_model.bean.online.EnWordBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

class EnglishExplainWordAdapter : BaseQuickAdapter<EnWordBean, BaseViewHolder>(R.layout.item_english_explain_word) {

    init {
        addChildClickViewIds(R.id.iv_i_e_e_play)
        addChildClickViewIds(R.id.tv_i_e_e_word)
        addChildClickViewIds(R.id.tv_i_e_e_voice)
    }

    override fun convert(holder: BaseViewHolder, item: EnWordBean) {
        holder.getView<TextView>(R.id.tv_i_e_e_word).text = item.title
        holder.setText(R.id.tv_i_e_e_voice, item.pronunciation)
        holder.setGone(R.id.tv_i_e_e_voice, item.pronunciation.isEmpty())
        // An empty subtitle gives "", otherwise the subtitle itself.
        holder.setText(R.id.tv_i_e_e_tran, if (item.subtitle.isEmpty()) "" else "${item.subtitle}")
        holder.setGone(R.id.ll_i_e_e_explains, item.explains.isEmpty())
        holder.setText(R.id.tv_i_e_e_explains, item.explains)
    }
}
