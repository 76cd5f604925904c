/*
 * Binds each question row of the two-level score-entry list. It shows the question number, paints
 * the row's highlight from is_b_y, and builds a nested grid of answer options; tapping an option
 * rewrites that option's isSelect in place and redraws the grid. Tapping rl_b_y flips is_b_y on
 * the bound bean and repaints the same views. The provider keeps one popup and shows it at most
 * once, above the number of the item at layout position 1, unless the MMKV flag
 * pop_enter_answer_show is true.
 */
package com.lorlezo.module_tiku_online.adapter.tree.provider

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.lib_model.widget.EnterAnswerPopWindow
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.grid
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.tree.EnterAnswerCardAdapter
import com.tencent.mmkv.MMKV
import com.wind.me.xskinloader.SkinManager

/**
 * 体现录入得分的二级列表布局
 */
class EnterAnswerChildProvider : BaseNodeProvider() {

    /**
     * A fresh popup replaces this one every time a view holder is created, so it always holds the
     * one from the latest holder.
     */
    var pop: EnterAnswerPopWindow? = null
    /**
     * Set once the popup has been shown, so later binds at position 1 do not show it again through
     * this provider.
     */
    var isShowPop = false
    var listener: (OnUnlockItemClickListener)? = null

    override val layoutId: Int
        get() = R.layout.item_enter_answer_child


    override fun onViewHolderCreated(holder: BaseViewHolder, viewType: Int) {
        super.onViewHolderCreated(holder, viewType)
        pop = EnterAnswerPopWindow(context)
    }

    override fun convert(helper: BaseViewHolder, data: BaseNode) {
        LogUtils.e("superman", helper.layoutPosition)
        val bean = data as OnlineQuestionBean
        helper.setText(R.id.tv_num, bean.s_num)
        // tv_b_y is visible only while is_b_y is true. The same border and background colour pair
        // is applied again in the rl_b_y click handler below, so the two places must change
        // together.
        helper.setGone(R.id.tv_b_y, !bean.is_b_y)
        if (bean.is_b_y) {
            helper.getView<XUILinearLayout>(R.id.xll_layout)
                .setBorderColor(SkinManager.get().getColor(R.color.color_ffecd0))
            helper.getView<XUILinearLayout>(R.id.xll_layout)
                .setBackgroundColor(SkinManager.get().getColor(R.color.color_fff9f1))
        } else {
            helper.getView<XUILinearLayout>(R.id.xll_layout)
                .setBorderColor(SkinManager.get().getColor(R.color.white_ffffff))
            helper.getView<XUILinearLayout>(R.id.xll_layout)
                .setBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))
        }
        // The span count is how many whole 60dp cells fit into the screen width minus 82dp. For
        // example, at 3 px per dp on a 1080px screen, (1080 - 246) / 180 = 4 columns. A new option
        // adapter is built on every bind.
        helper.getView<RecyclerView>(R.id.rv_option).grid(
            (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(82f)) / SizeUtils.dp2px(60f)
        ).adapter(EnterAnswerCardAdapter().apply {
            // The adapter works on bean.option itself, so the isSelect changes below are written
            // straight into the question bean.
            setNewInstance(bean.option)
            setOnItemClickListener { _, _, position ->
                if (position < bean.option.size) {
                    // For types "2" and "8", a tap toggles only the tapped option, with null
                    // treated like "2", so several options can be "1" at once. Every other type
                    // first resets all options to "2" and then marks only the tapped option "1".
                    if (bean.type == "2" || bean.type == "8") {
                        if (bean.option[position].isSelect == null || bean.option[position].isSelect == "2") {
                            bean.option[position].isSelect = "1"
                        } else {
                            bean.option[position].isSelect = "2"
                        }
                    } else {
                        bean.option.forEach {
                            it.isSelect = "2"
                        }
                        bean.option[position].isSelect = "1"
                    }
                    // The whole grid is redrawn because the single-choice branch can change every
                    // option, not just the tapped one.
                    notifyDataSetChanged()
                }
            }
        })
        // Only the item at layout position 1 can trigger the popup, and only if this provider has
        // not shown it yet and the stored MMKV flag is not true.
        if (helper.layoutPosition == 1 && !isShowPop && !MMKV.defaultMMKV()
                .getBoolean("pop_enter_answer_show", false)
        ) {
            val view = helper.getView<TextView>(R.id.tv_num)
            // Posting the work lets the popup anchor to tv_num after it has been laid out.
            // isShowPop is set only when the posted block actually runs.
            view.post {
                pop?.setPopupGravity(Gravity.TOP)
                pop?.setTouchable(true)
                pop?.setBackgroundColor(Color.parseColor("#00ffffff"))
                pop?.showPopupWindow(view)
                isShowPop = true
            }
        }
        // The bean is captured on each bind, so the toggle always writes to the question currently
        // bound to this holder.
        helper.getView<View>(R.id.rl_b_y).clickWithTrigger{
            bean.is_b_y = !bean.is_b_y
            helper.setGone(R.id.tv_b_y, !bean.is_b_y)
            if (bean.is_b_y) {
                helper.getView<XUILinearLayout>(R.id.xll_layout)
                    .setBorderColor(SkinManager.get().getColor(R.color.color_ffecd0))
                helper.getView<XUILinearLayout>(R.id.xll_layout)
                    .setBackgroundColor(SkinManager.get().getColor(R.color.color_fff9f1))
            } else {
                helper.getView<XUILinearLayout>(R.id.xll_layout)
                    .setBorderColor(SkinManager.get().getColor(R.color.white_ffffff))
                helper.getView<XUILinearLayout>(R.id.xll_layout)
                    .setBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))
            }
        }
    }

    override fun onClick(
        helper: BaseViewHolder,
        view: View,
        data: BaseNode,
        position: Int
    ) {

    }

    /**
     * View type 2 marks question rows; the chapter provider uses 1.
     */
    override val itemViewType: Int get() {
        return 2
    }
}
