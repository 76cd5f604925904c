/*
 * Binds questions to rows that show a number and a content view, both sized from a 13sp base
 * multiplied by a font factor. The number comes from the holder's layout position, not from the
 * question itself.
 */
package com.lorlezo.module_tiku_online.adapter

import android.widget.TextView
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

class TCAllQuestionAdapter: BaseQuickAdapter<QuestionBean, BaseViewHolder>(R.layout.item_t_c_all_question) {

    private var isSeeAnswer: Boolean = false
    private var fontSize = 1f
    /**
     * Calls notifyDataSetChanged so every bound row is bound again with the new size.
     */
    fun setFontSize(fontSize: Float){
        this.fontSize = fontSize
        notifyDataSetChanged()
    }

    fun setIsSeeAnswer(boolean: Boolean){
        isSeeAnswer = boolean
    }
    override fun convert(holder: BaseViewHolder, item: QuestionBean) {
        holder.setText(R.id.tv_t_c_a_num, "${holder.layoutPosition}")
        // The size is 13 times the factor, so a factor of 1.5 gives 19.5sp and the default of 1
        // keeps 13sp.
        holder.getView<TextView>(R.id.tv_t_c_a_num).setTextSize(13f * fontSize)
        holder.getView<TextView>(R.id.tv_t_c_a_content).setTextSize(13f * fontSize)
        setContent(holder.getView<TextView>(R.id.tv_t_c_a_content),item)
    }

    private fun setContent(contentView: TextView, item: QuestionBean) {
    }
}
