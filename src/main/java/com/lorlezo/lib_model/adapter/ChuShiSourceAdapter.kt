package com.lorlezo.lib_model.adapter

import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.fushi.ChuShiSourcesBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder

/**
 * @description 数据来源列表: one row per source title; the caller opens the source's url on a tap.
 */
class ChuShiSourceAdapter : BaseQuickAdapter<ChuShiSourcesBean, BaseViewHolder>(R.layout.adapter_chu_shi_source) {

    override fun convert(holder: BaseViewHolder, item: ChuShiSourcesBean) {
        holder.setText(R.id.tv_title, item.title ?: "")
    }
}
