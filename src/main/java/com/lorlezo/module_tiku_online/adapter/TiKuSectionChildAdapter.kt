/*
 * Binds child rows of a section list, marking leaf beans (no children, non-empty app_type) with a
 * right icon and showing a selection badge taken from select_count.
 */
package com.lorlezo.module_tiku_online.adapter

import android.text.TextUtils

import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

import java.util.ArrayList

class TiKuSectionChildAdapter : BaseQuickAdapter<TiKuOnLineGroupBean, BaseViewHolder>(
    R.layout.item_ti_ku_child_section, ArrayList()) {
    override fun convert(holder: BaseViewHolder, item: TiKuOnLineGroupBean) {
        holder.setGone(R.id.right_icon, item.list.isNullOrEmpty() &&!TextUtils.isEmpty(item.app_type))
        holder.setText(R.id.tv_title, item.title)
        // The badge is hidden whenever select_count is 0, including for leaves. Visible leaves
        // show 已选 without a number, while groups show the count, e.g. 已选3.
        holder.setGone(R.id.rb_num, item.select_count == 0)
        if (item.list.isNullOrEmpty() &&!TextUtils.isEmpty(item.app_type)){
            holder.setText(R.id.rb_num, "已选")
        }else{
            holder.setText(R.id.rb_num, "已选${item.select_count}")
        }
    }

}
