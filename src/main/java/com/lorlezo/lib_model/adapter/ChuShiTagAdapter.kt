/*
 * Lists key tags, each with a name and optional remarks whose "&&" separators become line breaks.
 * The remarks line is hidden when checkEmpty reports the remarks as empty.
 */
package com.lorlezo.lib_model.adapter

import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.fushi.ChiShiBMTagBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder

/**
 *
 * @description 重点标签列表
 *
 */
class ChuShiTagAdapter : BaseQuickAdapter<ChiShiBMTagBean, BaseViewHolder>(R.layout.adapter_chu_shi_tag) {

    override fun convert(holder: BaseViewHolder, item: ChiShiBMTagBean) {
        holder.setText(R.id.tv_title,item.tag_name.toString())
        holder.setText(R.id.tv_content,item.tag_remarks?.replace("&&","\n"))
        holder.setGone(R.id.tv_content,checkEmpty(item.tag_remarks))
    }

}
