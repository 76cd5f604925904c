/*
 * Binds each school row: the title has the current search keyword coloured through an HTML font
 * tag, the lock icon and description depend on the unlock flag, city, update time and major are
 * filled in, and a tag flow layout is rebuilt from the item's tags. Clicking a tag sends the row's
 * item to the callback stored by setOnItemClick. The keyword from setSearchContent only affects
 * rows bound after it is set, because the setter just stores the value.
 */
package com.lorlezo.module_fushi.adapter

import android.annotation.SuppressLint
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.fushi.ReTestSchoolItemData
import com.lorlezo.module_fushi.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class SchoolListAdapter : BaseQuickAdapter<ReTestSchoolItemData, BaseViewHolder>(R.layout.item_chushi_school_list) {

    private var itemClick: ((ReTestSchoolItemData) -> Unit)? = null
    /**
     * Keyword to highlight in titles; replaced through setSearchContent.
     */
    private var searchContent: String = ""
    fun setOnItemClick(click: (ReTestSchoolItemData) -> Unit) {
        itemClick = click
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: ReTestSchoolItemData?) {
        // Null and empty titles both become "", so the highlight branch is skipped for them.
        val title = if (item?.school_title.isNullOrEmpty()) "" else item?.school_title
        // highlight the search keyword inside the school title
        if (title.isNullOrEmpty().not() && title!!.contains(searchContent)) {
            // Every occurrence is wrapped, e.g. title "北京大学" with keyword "北京" becomes "<font
            // color=\"#ed6b67\">北京</font>大学" before Html.fromHtml renders it.
            helper.setText(R.id.tv_school_name, Html.fromHtml(title.toString().replace(searchContent, "<font color=\"#ed6b67\">" + searchContent + "</font>")))
        } else {
            helper.setText(R.id.tv_school_name, item?.school_title)
        }
        // Rows are recycled, so the description is hidden first and only shown again below when
        // this item has one.
        helper.setGone(R.id.tv_des,false)
        // The unlock flag is compared as the string "1"; when it matches, the lock icon is hidden
        // and any non-empty publicity text is shown.
        if ("1" == item?.is_unlock) {
            helper.setGone(R.id.lock_icon, false)
            if(item.publicity.isNullOrEmpty().not()){
                helper.setText(R.id.tv_des, item.publicity)
                helper.setGone(R.id.tv_des,true)
            }
        } else {
            helper.setGone(R.id.lock_icon, true)
        }
        helper.setText(R.id.tv_city, item?.city_name)
        helper.setText(R.id.tv_time, "更新时间:" + item?.utime)
        helper.setText(R.id.major_name, item?.profession_name)
        when {
            // With no tags the flow layout is hidden.
            item?.tag_str.isNullOrEmpty() -> helper.setGone(R.id.tfl_tag, false)
            else -> {
                helper.setGone(R.id.tfl_tag, true)
                val tagLayout = helper.getView<TagFlowLayout>(R.id.tfl_tag)
                // A fresh TagAdapter is set on every bind, so a recycled row never keeps the
                // previous item's tags.
                tagLayout.adapter = object : TagAdapter<String>(item?.tag_str ?: null) {
                    override fun getView(parent: FlowLayout?, position: Int, t: String?): View = (LayoutInflater.from(mContext).inflate(R.layout.tag_school_list, tagLayout, false) as RelativeLayout).also {
                        it.findViewById<TextView>(com.lorlezo.lib_model.R.id.tv_tag).text = t
                    }
                }
                // Any tag click passes the whole row item to itemClick, if one is set; returning
                // false reports the click as not consumed.
                tagLayout.setOnTagClickListener { _, _, _ ->
                    item?.run {
                        itemClick?.invoke(this)
                    }
                    false
                }
            }
        }
    }

    fun setSearchContent(searchContent: String) {
        this.searchContent = searchContent
    }
}
