/*
 * Binds the chapter rows of the score-entry list and expands or collapses their question rows. A
 * full bind sets the title and snaps the arrow to the current expand state; when isNoChapter is
 * true, the row is instead shrunk to 10dp and hidden. A click expands or collapses the node
 * through the owning adapter and passes EXPAND_COLLAPSE_PAYLOAD. That payload brings the row back
 * through the payload bind, so the arrow and status text update with a 200ms rotation instead of a
 * full rebind.
 */
package com.lorlezo.module_tiku_online.adapter.tree.provider

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.bean.online.EnterAnswerChapterBean
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.lib_model.util.AntiShake
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.tree.EnterAnswerExpandAdapter

/**
 * 体现录入得分的一级列表布局
 */
class EnterAnswerParentProvider : BaseNodeProvider() {

    var listener: (OnUnlockItemClickListener)? = null
    /**
     * One instance is shared by all rows. onClick passes it the clicked view's id and 500, and
     * drops the click when it returns true.
     */
    val shakeUtils = AntiShake()
    /**
     * Read on every full bind, so it must be set before rows are bound if it is to hide them.
     */
    var isNoChapter = false

    override val layoutId: Int
        get() = R.layout.item_enter_answer_parent

    override fun convert(helper: BaseViewHolder, data: BaseNode) {
        val bean = data as EnterAnswerChapterBean
        if (isNoChapter) {
            var params = helper.itemView.layoutParams as RecyclerView.LayoutParams
            params.height = SizeUtils.dp2px(10f)
            helper.itemView.layoutParams = params
            helper.itemView.gone()
        } else {
            helper.setText(R.id.tv_title, bean.title)
            setArrowSpin(helper, data, false)
        }
    }


    override fun convert(helper: BaseViewHolder, data: BaseNode, payloads: List<Any>) {
        // Only payloads equal to EXPAND_COLLAPSE_PAYLOAD are handled; any other payload leaves the
        // row as it is.
        for (payload in payloads) {
            if (payload is Int && payload == EnterAnswerExpandAdapter.EXPAND_COLLAPSE_PAYLOAD) {
                setArrowSpin(helper, data, true)
            }

        }
    }

    /**
     * Expanded rows show the arrow at 180 degrees and collapsed rows at 0, along with the matching
     * status text. isAnimate chooses between a 200ms decelerating rotation and setting the
     * rotation directly.
     */
    private fun setArrowSpin(helper: BaseViewHolder, data: BaseNode, isAnimate: Boolean) {
        val imageView = helper.getView<ImageView>(R.id.iv_open)
        if ((data as EnterAnswerChapterBean).isExpanded) {
            helper.setText(R.id.tv_status, "收起")
            if (isAnimate) {
                ViewCompat.animate(imageView)
                    .setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .rotation(180.0f)
                    .start()
            } else {
                imageView.rotation = 180.0f
            }
        } else {
            helper.setText(R.id.tv_status, "展开题目")
            if (isAnimate) {
                ViewCompat.animate(imageView)
                    .setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .rotation(0.0f)
                    .start()
            } else {
                imageView.rotation = 0.0f
            }
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        if (shakeUtils.check(view.id, 500)) {
            return
        }
        // If the provider has no adapter, both calls below are skipped and the click does nothing.
        val adapter = adapter
        if ((data as EnterAnswerChapterBean).isExpanded) {
            adapter?.collapse(
                position,
                true,
                true,
                EnterAnswerExpandAdapter.EXPAND_COLLAPSE_PAYLOAD
            )
        } else {
            adapter?.expand(
                position,
                true,
                true,
                EnterAnswerExpandAdapter.EXPAND_COLLAPSE_PAYLOAD
            )
        }
    }

    /**
     * Type 1 marks chapter rows, kept apart from the question rows' type 2.
     */
    override val itemViewType: Int get() = 1

}
