/*
 * Lists plan groups under their time text. Each group shows either a nested list of plan items or
 * an empty label when it has none. Each bind builds a new child adapter. Item taps go to
 * statusClickLis together with a callback that redraws that child list.
 */
package com.lorlezo.module_tiku_online.adapter.high_class

import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.bean.tiku.HighClassPanBean
import com.lorlezo.lib_model.bean.tiku.HighClassPanGroupBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

class HighJHAllAdapter :
    BaseQuickAdapter<HighClassPanGroupBean, BaseViewHolder>(R.layout.adapter_high_j_h_all) {

    /**
     * Receives the tapped item and a callback. Calling the callback redraws the nested list, for
     * example after the item's status has changed. While this is null, taps are ignored.
     */
    var statusClickLis: ((item: HighClassPanBean, callBack: () -> Unit) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: HighClassPanGroupBean) {
        holder.setText(R.id.tv_j_c_a_time, item.timeStr)
        // Null and empty lists are treated the same: the empty label is shown and the nested list
        // is hidden.
        if (item.list.isNullOrEmpty()) {
            holder.setGone(R.id.tv_j_c_a_empty, false)
            holder.setGone(R.id.rv_j_c_a, true)
        } else {
            val recyclerView = holder.getView<RecyclerView>(R.id.rv_j_c_a).linear()
            // A new child adapter is made on every bind, so the shown state comes from the group's
            // list and not from an earlier adapter.
            val mAdapter = HighJHChildAdapter()
            mAdapter.setList(item.list)
            mAdapter.setOnItemClickListener { _, _, position ->
                statusClickLis?.invoke(mAdapter.data[position]) {
                    mAdapter.notifyDataSetChanged()
                }
            }
            recyclerView.adapter(mAdapter)
            // Visibility is set in both branches, so a recycled group row never shows both the
            // label and the list.
            holder.setGone(R.id.tv_j_c_a_empty, true)
            holder.setGone(R.id.rv_j_c_a, false)
        }
    }
}
