package com.lorlezo.module_tiku.adapter.tree

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.bean.tiku.SheetChapter
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku.R
import com.wind.me.xskinloader.SkinManager

/**
 * Binds the chapter rows of a paper (and of its wrong / collected questions when wrong_type is
 * set). A locked paper sends leaf taps to onUnlock, unless trial viewing is on.
 */
class TikuSheetExpandCompatListAdapterProvider : BaseNodeProvider() {

    override val itemViewType: Int
        get() = 1
    override val layoutId: Int
        get() = R.layout.item_child_matter

    var listener: OnUnlockItemClickListener? = null
    var unlock: String? = "0"
    var haveTestSee = false
    var wrong_type = ""
    var expendPosition = -1

    override fun convert(helper: BaseViewHolder, data: BaseNode) {
        val item = data as SheetChapter
        val isTop = adapter?.findParentNode(helper.layoutPosition) == -1
        SkinManager.get().setViewBackground(helper.itemView, if (isTop) R.color.white_ffffff else R.color.F6F6F6_000)
        helper.getView<TextView>(R.id.tv_title).setPadding(if (isTop) 0 else SizeUtils.dp2px(item.level * 10f), 0, 0, 0)
        helper.getView<TextView>(R.id.tv_title).text = item.title
        val leaf = item.childNode.isNullOrEmpty()
        helper.setGone(R.id.iv_open_type, leaf || item.isExpanded)
        helper.setGone(R.id.iv_open_type1, leaf || !item.isExpanded)
        helper.setGone(R.id.img_continue, true)
        if (wrong_type == "wrong" || wrong_type == "collect") {
            helper.setGone(R.id.progress_bar_h, true)
            helper.setText(R.id.tv_num, "${item.countInt}道 >")
        } else {
            helper.setGone(R.id.progress_bar_h, false)
            helper.setText(R.id.tv_num, "${item.answerNumInt}/${item.countInt}")
            helper.getView<android.widget.ProgressBar>(R.id.progress_bar_h).progress =
                if (item.countInt > 0) item.answerNumInt * 100 / item.countInt else 0
        }
        helper.setGone(R.id.item_right_lock_img, wrong_type.isNotEmpty() || "1" == unlock || haveTestSee)
        helper.getView<ImageView>(R.id.item_right_lock_img).setImageResource(R.drawable.icon_select_lock)
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        val item = data as SheetChapter
        if (!item.childNode.isNullOrEmpty()) {
            if (item.isExpanded) {
                expendPosition = -1
                adapter?.collapse(position, true, true, TikuSheetExpandCompatListAdapter.EXPAND_COLLAPSE_PAYLOAD)
            } else {
                adapter?.expandAndCollapseOther(position, false, false, true, true, TikuSheetExpandCompatListAdapter.EXPAND_COLLAPSE_PAYLOAD)
                expendPosition = adapter?.data?.indexOf(item) ?: -1
            }
        } else if (wrong_type.isEmpty() && "1" != unlock && !haveTestSee) {
            listener?.onUnlock(position, item)
        } else if (item.countInt > 0) {
            listener?.onItemClick(position, item)
        } else {
            ToastUtils.showShort("暂无题目")
        }
    }
}
