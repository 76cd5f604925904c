/*
 * Shows answer options in search results as "key.value" text. Search-term matches are highlighted
 * and LaTeX is formatted through LatexUtil. The list given to setLatexList is passed to every
 * bind.
 */
package com.lorlezo.module_tiku_online.adapter

import android.widget.TextView

import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.lib_model.help.SpanHelper
import com.lorlezo.lib_model.util.LatexUtil
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

class HomeSearchOptionAdapter(private var searchContent: List<String>) :
    BaseQuickAdapter<OptionBean, BaseViewHolder>(R.layout.item_tiku_search_options) {


    private var latexList = mutableListOf<String>()

    fun setLatexList(latexList: MutableList<String>?){
        // A null list becomes an empty one, so convert never passes null to LatexUtil.
        this.latexList = latexList ?: mutableListOf()
    }

    override fun convert(holder: BaseViewHolder, item: OptionBean) {
        // For example, key "A" and value "Aspirin" give "A.Aspirin".
        val option = item.key + "." + item.value
        val textView = holder.getView<TextView>(R.id.tv_option)
        // Posting defers formatting until layout, so the width is real. The width passed on is the
        // view width minus 30dp.
        textView.post {
            textView.text = LatexUtil.formatText(
                textView.context, option,
                SpanHelper.matchingStrings(option, searchContent),
                latexList,
                textView.width - SizeUtils.dp2px(30f)
            )
        }
    }
}
