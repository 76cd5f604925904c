/*
 * Shows the top-level groups as a selectable list with exactly one highlighted row, at
 * selectIndex. Each row shows a title and, unless the group is hot, the number of checked groups
 * in its subtree. Tapping a row or calling setSelect moves the highlight. It also passes that
 * group's children to the listener, so another view can show them, then redraws the list.
 */
package com.lorlezo.module_tiku_online.adapter

import android.widget.LinearLayout
import android.widget.TextView

import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class TiKuOnlineChooseGroupAdapter : BaseQuickAdapter<TiKuOnLineGroupBean, BaseViewHolder>(R.layout.item_tiku_online_choose_group) {

    /**
     * Adapter position of the highlighted row; starts at the first row.
     */
    private var selectIndex = 0
    private var typeListener: Listener? = null
    override fun convert(holder: BaseViewHolder, item: TiKuOnLineGroupBean) {
        val tvName = holder.getView<TextView>(R.id.tv_name)
        val tvNum = holder.getView<TextView>(R.id.tv_choose_group_num)
        val llRoot = holder.getView<LinearLayout>(R.id.ll_item)
        tvName.text = item.title
        // The highlighted row gets blue text on a white background and the others get dark text on
        // a transparent one; both branches must set all three views because rows are recycled.
        if (holder.adapterPosition == selectIndex) {
            SkinManager.get().setTextViewColor(tvName, R.color.blue_3982f7)
            SkinManager.get().setTextViewColor(tvNum, R.color.blue_3982f7)
            SkinManager.get().setViewBackground(llRoot, R.color.white_ffffff)
        } else {
            SkinManager.get().setTextViewColor(tvName, R.color.color_333333)
            SkinManager.get().setTextViewColor(tvNum, R.color.color_333333)
            SkinManager.get().setViewBackground(llRoot, R.color.transparent)
        }
        if (item.is_hot) {
            holder.setText(R.id.tv_choose_group_num, "")
        } else {
            // Zero shows as an empty label rather than "0".
            holder.setText(R.id.tv_choose_group_num, "${if (getChildrenSelectNum(item) > 0) getChildrenSelectNum(item) else ""}")
        }
        // adapterPosition is read at click time, so it follows rows that have moved since binding.
        holder.itemView.setOnClickListener {
            setSelect(holder.adapterPosition)
            notifyDataSetChanged()
        }
    }


    /**
     * Counts this group if checked plus every checked group below it, at any depth. Example: a
     * checked group with two children, one of them checked, gives 2.
     */
    private fun getChildrenSelectNum(item: TiKuOnLineGroupBean): Int {
        var count = if (item.isCheck) 1 else 0
        val list = item.list
        if (!list.isNullOrEmpty()) {
            for (group in list) {
                count += getChildrenSelectNum(group)
            }
        }
        return count
    }

    fun setSelect(index: Int) {
        // -1 is RecyclerView's value for no position, seen when a row is clicked as it is being
        // removed, so it is ignored.
        if (index == -1) {
            return
        }
        this.selectIndex = index
        if (typeListener != null) {
            // index must be inside data, or this throws; the listener gets the children list,
            // which may be null.
            val category = this.data[index].list
            typeListener?.onItemSelect(index, category)
        }
        notifyDataSetChanged()
    }

    fun setGroupListener(listener: Listener) {
        this.typeListener = listener
    }

    interface Listener {
        fun onItemSelect(position: Int, category: List<TiKuOnLineGroupBean>?)
    }
}
