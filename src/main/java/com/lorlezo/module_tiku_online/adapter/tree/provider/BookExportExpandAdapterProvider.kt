/*
 * Binds rows of a chapter tree for a selection list and handles taps on them. Level-0 rows get
 * their own colours, height, text size and check-icon size, and nested rows get another set. The
 * check icon has three states: selected, partly selected through a checked leaf below, or
 * unselected. Tapping the icon, or a nested row with a nonzero count, reports to the listener.
 * Tapping any other row toggles its expansion and records the expanded row's index in
 * expendPosition.
 */
package com.lorlezo.module_tiku_online.adapter.tree.provider

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.lib_model.util.AntiShake
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class BookExportExpandAdapterProvider : BaseNodeProvider() {
    var listener: OnUnlockItemClickListener? = null
    /**
     * Holds -1 while nothing is expanded, and is updated only by onClick.
     */
    var expendPosition = -1
    val shakeUtils = AntiShake()
    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val data = item as OnLineChapterBean
        val checkTv = helper.getView<TextView>(R.id.cb_check)
        val layoutParams = checkTv.layoutParams as LinearLayout.LayoutParams
        // Nested rows push the check icon further in (25dp instead of 15dp) and shrink it from
        // 19dp to 17dp.
        if (data.level == 0) {
            SkinManager.get().setViewBackground(helper.itemView, R.color.white_ffffff)
            SkinManager.get()
                .setViewBackground(helper.getView<View>(R.id.line_view), R.color.color_f8f8f8)
            helper.getView<LinearLayout>(R.id.item_layout)
                .minimumHeight = SizeUtils.dp2px(50f)
            helper.getView<TextView>(R.id.tv_title).textSize = 15f
            layoutParams.marginStart = SizeUtils.dp2px(15f)
            layoutParams.height = SizeUtils.dp2px(19f)
            layoutParams.width = SizeUtils.dp2px(19f)
        } else {
            SkinManager.get().setViewBackground(helper.itemView, R.color.color_f6f6f6)
            SkinManager.get()
                .setViewBackground(helper.getView<View>(R.id.line_view), R.color.gray_e6e6e6)
            helper.getView<LinearLayout>(R.id.item_layout)
                .minimumHeight = SizeUtils.dp2px(44f)
            helper.getView<TextView>(R.id.tv_title).textSize = 14f
            layoutParams.marginStart = SizeUtils.dp2px(25f)
            layoutParams.height = SizeUtils.dp2px(17f)
            layoutParams.width = SizeUtils.dp2px(17f)
        }
        // Setting the params again applies the changed margin and size.
        checkTv.layoutParams = layoutParams
        // CheckBox 类型
        if (data.is_checked) {
            SkinManager.get().setViewBackground(checkTv, R.drawable.icon_select_yes)
        } else {
            // A row that is not checked itself, but has a checked leaf below it, shows the partial
            // icon icon_select_yes_3.
            if (checkChildIsChecked(data)) {
                SkinManager.get().setViewBackground(checkTv, R.drawable.icon_select_yes_3)
            } else {
                SkinManager.get().setViewBackground(checkTv, R.drawable.icon_select_no)
            }
        }
        helper.getView<TextView>(R.id.tv_title).text = data.title
        // A count of 12 is shown as "12道 >".
        helper.setText(R.id.tv_num, "${data.count}道" + " >")
        // Taps on the icon skip onClick's expand logic and always go to the listener, using the
        // holder's current adapter position.
        checkTv.clickWithTrigger {
            listener?.onItemClick(helper.getAdapterPosition(), data)
        }

    }


    override fun onClick(
        helper: BaseViewHolder,
        view: View,
        data: BaseNode,
        position: Int
    ) {
        // When the debounce check flags a repeat tap on this view id, the tap is ignored.
        if (shakeUtils.check(view.id,500)){
            return
        }
        val item = data as OnLineChapterBean
        // Level-0 rows, and rows whose count becomes "0" through checkNullOrEmptyReturn0, expand
        // or collapse instead of notifying the listener.
        if (item.level == 0 || checkNullOrEmptyReturn0(item.count) == "0") {
            if (data.isExpanded) {
                expendPosition = -1
                getAdapter()?.collapse(position, true, true, 110)
            } else {
                getAdapter()?.expandAndCollapseOther(
                    position,
                    false,
                    false,
                    true,
                    true,
                    110
                )
                // The index is looked up after expanding because collapsing other rows shifts
                // positions. It becomes -1 if there is no adapter or the item is not found.
                expendPosition = getAdapter()?.data?.indexOf(item) ?: -1
            }
        } else {
            listener?.onItemClick(position, item)
        }

    }


    // 当前节点或任一子节点被选中时返回 true
    private fun checkChildIsChecked(item: OnLineChapterBean):Boolean{
        // Only leaves report their own is_checked. A node with children ignores its own flag here
        // and returns true only when some leaf below it is checked.
        val list = item.list
        if (list == null || list.isEmpty()) {
            if (item.is_checked){
                return true
            }
        }else{
            list.forEach {
                if (checkChildIsChecked(it)){
                    return true
                }
            }
        }
        return false
    }

    override val layoutId: Int get() {
        return R.layout.item_book_export
    }


    override val itemViewType: Int get() {
        return 1
    }

}
