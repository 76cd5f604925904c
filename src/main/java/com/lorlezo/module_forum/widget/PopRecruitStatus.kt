/*
 * Shows a popup that slides in from the top, with a three-column grid of four status labels, and
 * passes the chosen status to callback when confirm is pressed. The choice is held in status as
 * the tapped position written as a string. showPopupWindow sets status before resize loads the
 * labels, so the grid highlights the value that was passed in.
 */
package com.lorlezo.module_forum.widget

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.dp2px
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.grid
import com.lorlezo.module_forum.R
import com.wind.me.xskinloader.SkinManager
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.TranslationConfig

class PopRecruitStatus(var context: Context?) :
        BasePopupWindow(context) {

    override fun onCreateContentView(): View {
        val view = createPopupById(R.layout.pop_recruit_status)
        view.findViewById<View>(R.id.rb_sure).clickWithTrigger(
                action = {
                    callback?.invoke(status)
                    dismiss()
                }
        )
        val rv_status = view.findViewById<RecyclerView>(R.id.rv_status)
        val statusAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_pop_recruit_status) {
            override fun convert(holder: BaseViewHolder, item: String?) {
                // status goes through checkNullOrEmptyReturn0 and then toInt, and the row whose
                // position equals that index is painted blue.
                if (holder.adapterPosition == checkNullOrEmptyReturn0(status).toInt()) {
                    holder.itemView.setBackgroundColor(SkinManager.get().getColor(R.color.blue_3982f7))
                } else {
                    holder.itemView.setBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))
                }
                holder.setText(R.id.tv_status, item)
            }
        }
        statusAdapter.setOnItemClickListener { adapter, view, position ->
            status = position.toString()
            statusAdapter.notifyDataSetChanged()
        }
        rv_status.grid(3).adapter(statusAdapter)
        return view
    }

    override fun onCreateShowAnimation(): android.view.animation.Animation {
        val promptAnimation = AnimationHelper.asAnimation().withTranslation(TranslationConfig().from(Direction.TOP))
                .toShow()
        return promptAnimation
    }

    override fun onCreateDismissAnimation(): android.view.animation.Animation {
        val promptAnimation = AnimationHelper.asAnimation().withTranslation(TranslationConfig().to(Direction.TOP))
                .toDismiss()
        return promptAnimation
    }


    var status = ""
    /**
     * Row highlighting compares status against positions 0 to 3 of the four labels.
     */
    fun showPopupWindow(anchorView: View?, status: String) {
        this.status = status
        resize()
        super.showPopupWindow(anchorView)
    }

    private fun resize() {
        contentView?.let {
            val list = mutableListOf(
                    "全部",
                    "即将报名",
                    "正在报名",
                    "已结束"
            )
            ((it.findViewById<RecyclerView>(R.id.rv_status)).adapter as BaseQuickAdapter<String, BaseViewHolder>).setNewData(list)
        }

        // Sets the width to the screen width in dp passed through dp2px, so the popup spans the
        // screen.
        context?.run {
            width = dp2px(resources.configuration.screenWidthDp, this)
        }
    }

    var callback: ((String) -> Unit)? = null
}
