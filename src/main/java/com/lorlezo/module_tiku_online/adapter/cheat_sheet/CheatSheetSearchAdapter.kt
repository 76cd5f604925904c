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
        for (s in searchContent) {
            var rStr = if (NightModeUtil.isNightMode()) {
                "<font color='#9c4744'>$s</font>"
            } else {
                "<font color='#E85F5A'>$s</font>"
            }
            // Each term is replaced literally and case-sensitively, in list order, in the growing
            // HTML. The highlight color follows night mode.
            htmlStr = htmlStr.replace(s, rStr)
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
