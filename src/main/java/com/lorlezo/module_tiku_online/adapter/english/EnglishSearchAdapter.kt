package com.lorlezo.module_tiku_online.adapter.english

import android.text.Html
import com.lorlezo.lib_model.bean.online.EnWordBean
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

class EnglishSearchAdapter(layoutResId: Int = R.layout.item_english_search) : BaseQuickAdapter<EnWordBean, BaseViewHolder>(layoutResId) {

    private var searchContent: List<String> = ArrayList()

    override fun convert(holder: BaseViewHolder, item: EnWordBean) {
        // Html.fromHtml ignores plain newlines, so they become <br/>.
        var realContent = item.title.replace("\n","<br/>")
        // Each term is wrapped in a font tag, darker in night mode. Matching is case-sensitive and
        // done in one pass; where terms overlap, the earlier one in the list wins. The <br/> tags
        // are kept whole.
        val terms = searchContent.filter { it.isNotEmpty() }
        if (terms.isNotEmpty()) {
            realContent = Regex((listOf("<br/>") + terms).joinToString("|") { Regex.escape(it) }).replace(realContent) {
                if (it.value == "<br/>") {
                    it.value
                } else if (NightModeUtil.isNightMode()){
                    "<font color='#9c4744'>${it.value}</font>"
                } else {
                    "<font color='#E85F5A'>${it.value}</font>"
                }
            }
        }
        holder.setText(R.id.tv_title, Html.fromHtml(realContent))
    }

    /**
     * Applies on the next bind. No refresh is triggered here.
     */
    fun setSearchContent(searchContent: List<String>) {
        this.searchContent = searchContent
    }
}
