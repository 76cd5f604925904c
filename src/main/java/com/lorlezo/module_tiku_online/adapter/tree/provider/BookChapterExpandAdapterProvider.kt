package com.lorlezo.module_tiku_online.adapter.tree.provider

import android.view.View
import android.widget.TextView
import com.lorlezo.lib_model.bean.BookChapterBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.lib_model.util.AntiShake
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

/**
 * Chapter rows of a book (BookSubjectFragment). Rows with sub-chapters open and close; the others
 * go to the listener. In edit mode each row shows a check box for export.
 */
class BookChapterExpandAdapterProvider : BaseNodeProvider() {
    private var listener: OnUnlockItemClickListener? = null
    private var wrongType: String? = null
    private var isFromQRCode = false
    var expendPosition = -1
    var isEdit = false
    private val shakeUtils = AntiShake()

    fun setListener(listener: OnUnlockItemClickListener) {
        this.listener = listener
    }

    fun setWrongType(type: String?) {
        wrongType = type
    }

    fun setIsFromQRCode(isFromQRCode: Boolean) {
        this.isFromQRCode = isFromQRCode
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val data = item as BookChapterBean
        SkinManager.get().setViewBackground(helper.itemView, if (data.level == 0) R.color.white_ffffff else R.color.color_f6f6f6)
        val checkTv = helper.getView<TextView>(R.id.cb_check)
        checkTv.visibility = if (isEdit) View.VISIBLE else View.GONE
        SkinManager.get().setViewBackground(checkTv, if (data.is_checked) R.drawable.icon_select_yes else R.drawable.icon_select_no)
        helper.setText(R.id.tv_title, data.title)
        helper.setText(R.id.tv_num, "${data.count.checkNullOrEmptyReturn0()}道" + " >")
        checkTv.clickWithTrigger {
            listener?.onItemClick(helper.adapterPosition, data)
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        if (shakeUtils.check(view.id, 500)) {
            return
        }
        val item = data as BookChapterBean
        if (!item.list.isNullOrEmpty()) {
            if (item.isExpanded) {
                expendPosition = -1
                getAdapter()?.collapse(position, true, true, 110)
            } else {
                getAdapter()?.expandAndCollapseOther(position, false, false, true, true, 110)
                expendPosition = getAdapter()?.data?.indexOf(item) ?: -1
            }
        } else {
            listener?.onItemClick(position, item)
        }
    }

    override val layoutId: Int
        get() = R.layout.item_book_export

    override val itemViewType: Int
        get() = 1
}
