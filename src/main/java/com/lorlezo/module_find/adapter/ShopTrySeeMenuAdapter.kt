/*
 * Lists try-see videos, showing each row's title and a formatted duration.
 */
package com.lorlezo.module_find.adapter

import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_find.R

class ShopTrySeeMenuAdapter :
        BaseQuickAdapter<ItemVideoBean, BaseViewHolder>(R.layout.adapter_shop_try_see) {

    override fun convert(holder: BaseViewHolder, item: ItemVideoBean) {
        holder.setText(R.id.tv_s_t_s_title, item.title)
        // duration is treated as seconds that may be fractional, then truncated and scaled to
        // milliseconds, so "12.5" becomes 12 and then 12000.
        holder.setText(R.id.tv_s_t_s_time, TimeUtil.getLongElapseTimeForShow7(
                item.duration.checkNullOrEmptyReturn0().toDouble().toLong() * 1000))
        // The line view is hidden on every row except the last one, whose position equals
        // data.lastIndex.
        holder.setGone(R.id.tv_s_t_s_line, holder.layoutPosition != data.lastIndex)
    }

}
