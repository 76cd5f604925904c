/*
 * Binds chapter rows of a tree list and handles their clicks. convert sets up a row from the
 * level, the edit mode, the checked state of the node and its descendants, and wrong_type. onClick
 * sends rows with a non-zero count to listener, unless the row is a level-0 node with children;
 * those rows, and rows whose count is "0", expand or collapse instead. Expanding or collapsing
 * passes payload 110, so the payload overload of convert animates only the arrows. The host sets
 * listener and isEdit; expendPosition records the open row.
 */
package com.lorlezo.module_tiku_online.adapter.tree.provider

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.lib_model.util.AntiShake
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

/**
 * Serves item view type 1. Every row of that type shares this instance, so listener, isEdit,
 * expendPosition and shakeUtils are shared across them.
 */
class WrongReportChapterAProvider : BaseNodeProvider() {
    var listener: OnUnlockItemClickListener? = null
    /**
     * Stays -1 while nothing is expanded through onClick; after an expand it holds the adapter
     * index of the opened node.
     */
    var expendPosition = -1
    override val layoutId: Int
        get() = R.layout.item_wrong_c_export

    override val itemViewType: Int
        get() = 1

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val data = item as OnLineChapterBean
        val view_check = helper.getView<TextView>(R.id.cb_check)
        val view_check_1 = helper.getView<TextView>(R.id.cb_check_1)
        // Holders are recycled, so both arrows are shown and the progress bar hidden on every bind
        // before leaf rows hide the arrows again.
        helper.setGone(R.id.iv_open_type, false)
        helper.setGone(R.id.iv_open_type1, false)
        helper.setGone(R.id.progress_bar_h, true)
        // In edit mode, level 0 shows cb_check and deeper levels show cb_check_1; outside edit
        // mode both stay hidden.
        if (data.level == 0) {
            if (isEdit) {
                helper.setGone(R.id.cb_check_1, true)
                helper.setGone(R.id.cb_check, false)
            } else {
                helper.setGone(R.id.cb_check_1, true)
                helper.setGone(R.id.cb_check, true)
            }
            SkinManager.get().setViewBackground(helper.itemView, R.color.white_ffffff)
            SkinManager.get().setViewBackground(helper.getView<View>(R.id.line_view), R.color.color_f8f8f8)
            helper.getView<LinearLayout>(R.id.item_layout).minimumHeight = SizeUtils.dp2px(40f)
            helper.getView<TextView>(R.id.tv_title).textSize = 15f
        } else {
            if (isEdit) {
                helper.setGone(R.id.cb_check_1, false)
                helper.setGone(R.id.cb_check, true)
            } else {
                helper.setGone(R.id.cb_check_1, true)
                helper.setGone(R.id.cb_check, true)
            }
            SkinManager.get().setViewBackground(helper.itemView, R.color.F6F6F6_000)
            SkinManager.get().setViewBackground(helper.getView<View>(R.id.line_view), R.color.color_e6_2c)
            helper.getView<LinearLayout>(R.id.item_layout).minimumHeight = SizeUtils.dp2px(44f)
            helper.getView<TextView>(R.id.tv_title).textSize = 14f
        }
        // Leaf rows drop their arrows. Level 0 uses gone, which frees the space, while deeper
        // levels use INVISIBLE, which keeps it.
        if (data.childNode == null || data.childNode!!.isEmpty()) {
            if (data.level == 0) {
                helper.getView<ImageView>(R.id.iv_open_type).gone()
                helper.getView<ImageView>(R.id.iv_open_type1).gone()
            } else {
                helper.getView<ImageView>(R.id.iv_open_type).visibility = View.INVISIBLE
                helper.getView<ImageView>(R.id.iv_open_type1).visibility = View.INVISIBLE
            }
        }
        helper.getView<TextView>(R.id.tv_title).text = data.title

        // Three states: checked itself, partly checked through a checked descendant
        // (icon_select_yes_3), or unchecked.
        if (data.is_checked) {
            SkinManager.get().setViewBackground(view_check, R.drawable.icon_select_yes)
            SkinManager.get().setViewBackground(view_check_1, R.drawable.icon_select_yes)
        } else {
            if (checkChildIsChecked(data)) {
                SkinManager.get().setViewBackground(view_check, R.drawable.icon_select_yes_3)
                SkinManager.get().setViewBackground(view_check_1, R.drawable.icon_select_yes_3)
            } else {
                SkinManager.get().setViewBackground(view_check, R.drawable.icon_select_no)
                SkinManager.get().setViewBackground(view_check_1, R.drawable.icon_select_no)
            }
        }

        // A note row shows "条笔记 >" at level 0 and "条 >" deeper; every other type shows "道 >". For
        // example, countInt 5 on a level-1 note row gives "5条 >".
        if (data.wrong_type == "note") {
            if (data.level == 0) {
                helper.setText(R.id.tv_num, data.countInt.toString() + "条笔记 >")
            } else {
                helper.setText(R.id.tv_num, data.countInt.toString() + "条 >")
            }
        } else {
            helper.setText(R.id.tv_num, data.countInt.toString() + "道 >")
        }
        // A full bind snaps the arrows into place without animation.
        setArrowSpin(helper, item, false)
        // Only cb_check forwards taps to listener, passing the holder's current adapter position.
        view_check.clickWithTrigger {
            listener?.onItemClick(helper.adapterPosition, data)
        }
    }

    /**
     * Payloads other than 110 are ignored, so only the arrow views change on these partial
     * updates.
     */
    override fun convert(helper: BaseViewHolder, item: BaseNode, payloads: List<Any>) {
        for (payload in payloads) {
            if (payload is Int && payload == 110) {
                setArrowSpin(helper, item, true)
            }
        }
    }

    /**
     * The two arrows cross-fade. When expanded, iv_open_type sits at 180° and is transparent while
     * iv_open_type1 sits at 0° and is opaque; when collapsed, the two swap. Animated changes take
     * 200 ms.
     */
    private fun setArrowSpin(
        helper: BaseViewHolder,
        data: BaseNode,
        isAnimate: Boolean
    ) {
        val entity = data as OnLineChapterBean
        val open = helper.getView<ImageView>(R.id.iv_open_type)
        val open1 = helper.getView<ImageView>(R.id.iv_open_type1)
        if (entity.isExpanded) {
            if (isAnimate) {
                ViewCompat.animate(open).setDuration(200).setInterpolator(DecelerateInterpolator())
                    .rotation(180f).alpha(0f).start()
                ViewCompat.animate(open1).setDuration(200).setInterpolator(DecelerateInterpolator())
                    .rotation(0f).alpha(1f).start()
            } else {
                open.rotation = 180f
                open.alpha = 0f
                open1.rotation = 0f
                open1.alpha = 1f
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(open).setDuration(200).setInterpolator(DecelerateInterpolator())
                    .rotation(0f).alpha(1f).start()
                ViewCompat.animate(open1).setDuration(200).setInterpolator(DecelerateInterpolator())
                    .rotation(180f).alpha(0f).start()
            } else {
                open.rotation = 0f
                open.alpha = 1f
                open1.rotation = 180f
                open1.alpha = 0f
            }
        }
    }


    override fun onClick(
        helper: BaseViewHolder,
        view: View,
        data: BaseNode,
        position: Int
    ) {
        // Clicks are dropped when shakeUtils.check reports one for this view id within 500.
        if (shakeUtils.check(view.id, 500)) {
            return
        }
        val entity = data as OnLineChapterBean
        // 一级目录已有子节点，或数量为0时，直接展开/收起
        if (!(entity.level == 0 && entity.childNode != null && entity.childNode!!.isNotEmpty())
            && entity.count.checkNullOrEmptyReturn0() != "0"
        ) {
            listener?.onItemClick(position, entity)
        } else {
            if (entity.isExpanded) {
                expendPosition = -1
                // Payload 110 makes the adapter rebind the row through the payload overload, which
                // rotates the arrows.
                getAdapter()?.collapse(position, true, true, 110)
            } else {
                getAdapter()?.expandAndCollapseOther(
                    position, false, false,
                    true, true, 110
                )
                // The index is looked up again after expanding, because collapsing other nodes may
                // change where this entity sits.
                expendPosition = getAdapter()?.data?.indexOf(entity) ?: -1
            }
        }
    }

    //判断是否有子项处于选中状态
    private fun checkChildIsChecked(item: OnLineChapterBean): Boolean {
        // Recursion follows item.list, not childNode. A node without a list reports its own
        // is_checked; a node with a list reports true as soon as any descendant leaf is checked
        // and ignores its own flag. Example: A → B → C, with only C checked, gives true for A.
        if (item.list == null || item.list.isNullOrEmpty()) {
            if (item.is_checked) {
                return true
            }
        } else {
            item.list?.let {
                it.forEach {
                    if (checkChildIsChecked(it)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    val shakeUtils = AntiShake()

    /**
     * convert reads this flag, so changing it only shows after the rows are bound again.
     */
    var isEdit: Boolean = false
}
