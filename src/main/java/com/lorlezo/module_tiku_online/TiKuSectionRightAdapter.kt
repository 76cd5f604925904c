/*
 * Binds each TiKuOnLineGroupBean to a selectable row and picks its look from how much of the
 * bean's tree is checked. Leaf rows with an app_type show a tick icon styled by their own isCheck.
 * Group rows show either the tick or a count label, chosen from the checked count in the subtree
 * and from is_all_check_group. getChildrenSelectNum and childIsAllCheck walk the nested list
 * recursively to drive that choice, and every color and background goes through SkinManager.
 */
package com.lorlezo.module_tiku_online

import android.text.TextUtils

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.wind.me.xskinloader.SkinManager

class TiKuSectionRightAdapter() : BaseQuickAdapter<TiKuOnLineGroupBean, BaseViewHolder>(
    R.layout.item_tiku_section_right,
        null
) {

    /**
     * Every branch sets both visibilities, the title color and the rl_choose_bg background,
     * because a recycled holder keeps whatever the previous item left on it.
     */
    override fun convert(holder: BaseViewHolder, item: TiKuOnLineGroupBean) {
        holder.setText(R.id.tv_title_second, item.title)
        // The cast assumes the item view sits directly in a RecyclerView; every row, the first one
        // included, gets an 8dp top margin.
        val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
        if (holder.layoutPosition == 0) {
            layoutParams.topMargin = SizeUtils.dp2px(8F)
        } else {
            layoutParams.topMargin = SizeUtils.dp2px(8F)
        }
        holder.itemView.layoutParams = layoutParams
        // A childless node takes this leaf path only when app_type is non-empty. A childless node
        // with an empty app_type falls to the group path, where its count is simply 1 or 0 from
        // its own isCheck.
        if ((item.list == null || item.list.isEmpty()) && !TextUtils.isEmpty(item.app_type)) {
            holder.setGone(R.id.tv_choose_num, true)
            holder.setGone(R.id.iv_choose_right, false)
            if (item.isCheck) {
                SkinManager.get().setViewBackground(
                        holder.getView(R.id.iv_choose_right),
                        R.drawable.selected_icon_1
                )
                SkinManager.get().setTextViewColor(
                        holder.getView(R.id.tv_title_second),
                        R.color.blue_3982f7
                )
                SkinManager.get().setViewBackground(
                        holder.getView(R.id.rl_choose_bg),
                        R.drawable.shape_blue_ract_radius_5_2
                )
            } else {
                SkinManager.get().setViewBackground(
                        holder.getView(R.id.iv_choose_right),
                        R.drawable.selected_icon_2
                )
                SkinManager.get().setViewBackground(
                        holder.getView(R.id.rl_choose_bg),
                        R.drawable.shape_radius_gray_stroke_5_1
                )
                SkinManager.get().setTextViewColor(
                        holder.getView(R.id.tv_title_second),
                        R.color.black_000000
                )
            }
        } else {
            // The count includes the item itself when its isCheck is set; a checked group with two
            // checked children gives 3.
            val childrenSelNum = getChildrenSelectNum(item)
            if (childrenSelNum > 0) {
                // A full tick needs every leaf below to be checked and the group to allow
                // whole-group selection; otherwise the partial count label is shown.
                if (childIsAllCheck(item) && item.is_all_check_group) {
                    holder.setGone(R.id.tv_choose_num, true)
                    holder.setGone(R.id.iv_choose_right, false)
                    SkinManager.get().setViewBackground(
                            holder.getView(R.id.iv_choose_right),
                            R.drawable.selected_icon_1
                    )
                    SkinManager.get().setTextViewColor(
                            holder.getView(R.id.tv_title_second),
                            R.color.blue_3982f7
                    )
                    SkinManager.get().setViewBackground(
                            holder.getView(R.id.rl_choose_bg),
                            R.drawable.shape_blue_ract_radius_5_2
                    )
                } else {
                    holder.setGone(R.id.tv_choose_num, false)
                    holder.setGone(R.id.iv_choose_right, true)
                    // With two checked children and an unchecked parent, the label shows the count
                    // 2.
                    holder.setText(R.id.tv_choose_num, "已选${childrenSelNum}  >")
                    SkinManager.get().setTextViewColor(
                            holder.getView(R.id.tv_title_second),
                            R.color.blue_3982f7
                    )
                    SkinManager.get().setTextViewColor(
                            holder.getView(R.id.tv_choose_num),
                            R.color.blue_3982f7
                    )
                    SkinManager.get().setViewBackground(
                            holder.getView(R.id.rl_choose_bg),
                            R.drawable.shape_blue_ract_radius_5_2
                    )
                }
            } else if (item.is_all_check_group) {
                holder.setGone(R.id.tv_choose_num, true)
                holder.setGone(R.id.iv_choose_right, false)
                SkinManager.get().setViewBackground(
                        holder.getView(R.id.iv_choose_right),
                        R.drawable.selected_icon_2
                )
                SkinManager.get().setViewBackground(
                        holder.getView(R.id.rl_choose_bg),
                        R.drawable.shape_radius_gray_stroke_5_1
                )
                SkinManager.get().setTextViewColor(
                        holder.getView(R.id.tv_title_second),
                        R.color.black_000000
                )
            } else {
                holder.setGone(R.id.tv_choose_num, false)
                holder.setGone(R.id.iv_choose_right, true)
                // Counts direct children only, not the leaves further down; a null list shows 0.
                holder.setText(R.id.tv_choose_num, "共${item.list?.size ?: 0}科  >")
                SkinManager.get().setViewBackground(
                        holder.getView(R.id.rl_choose_bg),
                        R.drawable.shape_radius_gray_stroke_5_1
                )
                SkinManager.get().setTextViewColor(
                        holder.getView(R.id.tv_title_second),
                        R.color.black_000000
                )
                SkinManager.get().setTextViewColor(
                        holder.getView(R.id.tv_choose_num),
                        R.color.black_666666
                )
            }
        }
    }

    /**
     * Walks the subtree depth-first and adds 1 for each node whose isCheck is true, so checked
     * inner nodes count as well as leaves.
     */
    fun getChildrenSelectNum(item: TiKuOnLineGroupBean): Int {
        var selNum = if (item.isCheck) {
            1
        } else {
            0
        }
        if (item.list != null && item.list.isNotEmpty()) {
            for (child in item.list) {
                selNum += getChildrenSelectNum(child)
            }
        }
        return selNum
    }

    /**
     * A childless item, including one with an empty list, answers with its own isCheck. For inner
     * nodes their own isCheck is ignored, and the loop returns false at the first unchecked leaf.
     */
    fun childIsAllCheck(item: TiKuOnLineGroupBean): Boolean {
        if (item.list == null || item.list.isEmpty()) {
            return item.isCheck
        } else {
            for (child in item.list) {
                val c = childIsAllCheck(child)
                if (!c) {
                    return false
                }
            }
        }
        return true
    }

}
