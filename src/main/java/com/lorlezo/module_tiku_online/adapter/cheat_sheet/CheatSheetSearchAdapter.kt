package com.lorlezo.module_tiku_online.adapter.cheat_sheet

import android.text.Html
import com.lorlezo.lib_model.bean.tiku.CSQuestionBean
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import java.util.ArrayList

class CheatSheetSearchAdapter : BaseQuickAdapter<CSQuestionBean, BaseViewHolder>(R.layout.item_english_search) {

    private var searchContent: MutableList<String> = ArrayList()

    override fun convert(holder: BaseViewHolder, item: CSQuestionBean) {

        // Html.fromHtml treats raw newlines as whitespace, so they become <br/> first.
        var htmlStr = item.getPlayContent().replace("\n", "<br/>")
        val terms = searchContent.filter { it.isNotEmpty() }
        if (terms.isNotEmpty()) {
            val pattern = Regex((listOf("<br/>") + terms).joinToString("|") { Regex.escape(it) })
            // Terms are matched literally and case-sensitively in one pass over the text, earlier
            // terms first at the same position; the <br/> tags are kept whole. The highlight color
            // follows night mode.
            htmlStr = pattern.replace(htmlStr) { m ->
                val s = m.value
                var rStr = if (s == "<br/>") {
                    s
                } else if (NightModeUtil.isNightMode()) {
                    "<font color='#9c4744'>$s</font>"
                } else {
                    "<font color='#E85F5A'>$s</font>"
                }
                rStr
            }
        }

        holder.setText(R.id.tv_title, Html.fromHtml(htmlStr))
    }

    /**
     * Keeps the given list itself and does not rebind.
     */
    fun setSearchContent(searchContent: MutableList<String>) {
        this.searchContent = searchContent
    }
}
