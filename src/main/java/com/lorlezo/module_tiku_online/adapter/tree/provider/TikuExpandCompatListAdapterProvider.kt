/*
 * Binds the rows of an expandable chapter list whose items are OnLineChapterBean nodes, styling
 * top-level (level 0) rows differently from nested ones and filling a count, accuracy or progress
 * readout according to wrong_type and tab_type. A full bind runs convert, then addOpenAndclose,
 * which ends by calling setArrowSpin without animation. A rebind carrying EXPAND_COLLAPSE_PAYLOAD
 * runs only setArrowSpin, with animation. A row tap either raises an unlock request on listener,
 * expands or collapses the node through the adapter, or opens a leaf. A tap on the lock area
 * either unlocks or flips isShowRate for every row this provider binds; both click paths share one
 * AntiShake.
 */
package com.lorlezo.module_tiku_online.adapter.tree.provider

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.lib_model.util.AntiShake
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.tree.TikuExpandCompatListAdapter
import com.wind.me.xskinloader.SkinManager

class TikuExpandCompatListAdapterProvider : BaseNodeProvider() {

    override val itemViewType: Int
        get() = 1
    override val layoutId: Int
        get() = R.layout.item_child_matter

    // 正确率展示
    var isShowRate = false

    /**
     * Set to -1 on collapse and to the expanded node's index in adapter.data on expand; nothing in
     * this class reads it back.
     */
    var expendPosition = -1

    /**
     * Shared by onClick and onChildClick; a check(view.id, 500L) that returns true makes the
     * handler drop the tap.
     */
    val shakeUtils = AntiShake()

    //设置解锁监听器
    var listener: OnUnlockItemClickListener? = null

    init {
        // Registers the lock container as a child-click target, so taps on it reach onChildClick
        // rather than onClick.
        addChildClickViewIds(R.id.ll_right_lock_img)
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        addOpenAndclose(helper, item)
    }

    /**
     * Holders are recycled, so every view state this touches is set in both branches of each
     * condition rather than only when it differs from the layout default.
     */
    private fun addOpenAndclose(helper: BaseViewHolder, baseNode: BaseNode) {
        val item = baseNode as OnLineChapterBean
        // Both arrows are made visible first so a recycled row that hid them gets them back; they
        // are hidden again below only when the node has no children.
        helper.setGone(R.id.iv_open_type, false)
        helper.setGone(R.id.iv_open_type1, false)

        if (item.level == 0) {
            SkinManager.get().setViewBackground(helper.itemView, R.color.white_ffffff)
            SkinManager.get().setViewBackground(helper.getView(R.id.line_view), R.color.color_f8f8f8)
            helper.getView<LinearLayout>(R.id.item_layout).minimumHeight = SizeUtils.dp2px(40f)
            helper.getView<TextView>(R.id.tv_title).textSize = 15f
            helper.getView<ProgressBar>(R.id.progress_bar_h).layoutParams =
                LinearLayout.LayoutParams(SizeUtils.dp2px(50f), SizeUtils.dp2px(5f))
        } else {
            SkinManager.get().setViewBackground(helper.itemView, R.color.F6F6F6_000)
            SkinManager.get().setViewBackground(helper.getView(R.id.line_view), R.color.color_e6_2c)
            helper.getView<LinearLayout>(R.id.item_layout).minimumHeight = SizeUtils.dp2px(44f)
            helper.getView<TextView>(R.id.tv_title).textSize = 14f
            helper.getView<ProgressBar>(R.id.progress_bar_h).layoutParams =
                LinearLayout.LayoutParams(SizeUtils.dp2px(35f), SizeUtils.dp2px(3f))
        }
        // Childless level-0 rows use GONE and give up the arrow space; nested rows use INVISIBLE,
        // which keeps that space.
        if (item.childNode.isNullOrEmpty()) {
            if (item.level == 0) {
                helper.getView<ImageView>(R.id.iv_open_type).gone()
                helper.getView<ImageView>(R.id.iv_open_type1).gone()
            } else {
                helper.getView<ImageView>(R.id.iv_open_type).visibility = View.INVISIBLE
                helper.getView<ImageView>(R.id.iv_open_type1).visibility = View.INVISIBLE
            }
        }
        helper.getView<TextView>(R.id.tv_title).text = item.title

        // The continue marker shows only for a collapsed node with isContinue set outside the
        // wrong and collect lists; the title's end margin grows to 33dp to leave room for it and
        // drops back to 3dp otherwise.
        if ((item.isContinue && !item.isExpanded) && (item.wrong_type != "wrong" && item.wrong_type != "collect")) {
            (helper.getView<TextView>(R.id.tv_title).layoutParams as? RelativeLayout.LayoutParams)?.run {
                marginEnd = SizeUtils.dp2px(33f)
            }
            helper.setGone(R.id.img_continue, false)
        } else {
            (helper.getView<TextView>(R.id.tv_title).layoutParams as? RelativeLayout.LayoutParams)?.run {
                marginEnd = SizeUtils.dp2px(3f)
            }
            helper.setGone(R.id.img_continue, true)
        }

        // 错题，收藏
        if (item.wrong_type == "wrong" || item.wrong_type == "collect") {
            helper.setGone(R.id.progress_bar_h, true)
            // For example, countInt 12 shows "12道 >" with the progress bar hidden.
            helper.setText(R.id.tv_num, item.countInt.toString() + "道 >")
        } else if (item.wrong_type == "note") {//笔记跳转
            if (item.level == 0) {
                helper.setGone(R.id.progress_bar_h, true)
                helper.setText(R.id.tv_num, item.countInt.toString() + "条笔记 >")
            } else {
                helper.setGone(R.id.progress_bar_h, true)
                helper.setText(R.id.tv_num, item.countInt.toString() + "条 >")
            }
        } else {
            // The mock-exam tab hides both the progress bar and the count text.
            if (item.tab_type == "3") {//模考
                helper.setGone(R.id.progress_bar_h, true)
                helper.setGone(R.id.tv_num, true)
            } else {//练习
                // Title and count colours are set in both branches so a recycled row does not keep
                // the grey; level-0 rows are never greyed, even when countInt is 0.
                helper.setGone(R.id.progress_bar_h, false)
                //目录没有题的情况变灰
                if (item.countInt <= 0 && item.level != 0) {
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.color_c5c5c5)
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_num), R.color.color_c5c5c5)
                } else {
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.color_333333)
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_num), R.color.color_666666)
                }
                if (isShowRate) {
                    val spanUtils = SpanUtils()
                    if (item.answerNumInt > 0) {
                        // Accuracy is right answers over answered questions: rightCountInt 7 and
                        // answerNumInt 9 give 700/9 = 77.77, formatted as "77.8".
                        val sw = String.format("%.1f", item.rightCountInt * 100f / item.answerNumInt)
                        spanUtils.append(sw + "%")
                    } else {
                        // With nothing answered the division is skipped and a fixed 0.0% is shown.
                        spanUtils.append("0.0%")
                    }
                    // SpanUtils applies this colour to the percentage just appended, so only the
                    // number is green; the suffix added next for level-0 rows keeps the default
                    // colour.
                    spanUtils.setForegroundColor(SkinManager.get().getColor(R.color.green_07BF5F))
                    if (item.level == 0) {
                        spanUtils.append("正确率")
                    }
                    helper.getView<TextView>(R.id.tv_num).text = spanUtils.create()
                } else {
                    // Without rate mode the count reads answered over total, for example "9/20".
                    helper.getView<TextView>(R.id.tv_num).text =
                        item.answerNumInt.toString() + "/" + item.countInt.toString()
                }
                // Integer percentages of countInt: 9 answered of 20 gives progress 45, and 7 right
                // gives secondary progress 35; countInt 0 or less gives 0 and avoids dividing by
                // zero.
                helper.getView<ProgressBar>(R.id.progress_bar_h).progress =
                    if (item.countInt > 0) item.answerNumInt * 100 / item.countInt else 0
                helper.getView<ProgressBar>(R.id.progress_bar_h).secondaryProgress =
                    if (item.countInt > 0) item.rightCountInt * 100 / item.countInt else 0
            }
        }
        helper.getView<View>(R.id.progress_bar_h).applyNightMode()
        //对锁的大小进行适配
        val llParams = helper.getView<View>(R.id.ll_right_lock_img).layoutParams as LinearLayout.LayoutParams
        val imgParams = helper.getView<View>(R.id.item_right_lock_img).layoutParams as LinearLayout.LayoutParams
        // Level-0 rows get a larger lock area and icon; the params are assigned back below so the
        // new sizes take effect on the recycled views.
        if (item.level == 0) {
            llParams.height = SizeUtils.dp2px(29f)
            imgParams.width = SizeUtils.dp2px(12f)
            imgParams.height = SizeUtils.dp2px(14f)
        } else {
            llParams.height = SizeUtils.dp2px(25f)
            imgParams.width = SizeUtils.dp2px(9f)
            imgParams.height = SizeUtils.dp2px(11f)
        }
        helper.getView<LinearLayout>(R.id.ll_right_lock_img).layoutParams = llParams
        helper.getView<ImageView>(R.id.item_right_lock_img).layoutParams = imgParams
        // The background is cleared on every bind and is set again only when the lock is shown, so
        // a row that becomes unlocked loses the grey shape.
        helper.getView<LinearLayout>(R.id.ll_right_lock_img).background = null
        // Wrong, collect and note rows never show the lock.
        if ("wrong" == item.wrong_type || "collect" == item.wrong_type || "note" == item.wrong_type) {
            helper.setGone(R.id.item_right_lock_img, true)
        } else {
            if (item.countInt > 0 || item.tab_type == "3") {
                // The lock shows only when is_unlock is exactly "0" and UserUtils.isOnlyLogin is
                // true; any other value, null included, hides it.
                if ("0" != item.is_unlock || !UserUtils.isOnlyLogin) {
                    helper.setGone(R.id.item_right_lock_img, true)
                } else {
                    helper.setGone(R.id.item_right_lock_img, false)
                    if (item.level == 0) {
                        SkinManager.get().setViewBackground(helper.getView<View>(R.id.ll_right_lock_img), R.drawable.shape_radius_gray_left_16)
                    } else {
                        SkinManager.get().setViewBackground(helper.getView<View>(R.id.ll_right_lock_img), R.drawable.shape_radius_gray_left_ea_16)
                    }
                }
            } else {
                helper.setGone(R.id.item_right_lock_img, true)
            }
        }
        // Puts the arrows straight into their final state, without animation, because this is a
        // full bind.
        setArrowSpin(helper, baseNode, false)
    }

    /**
     * Other payloads are ignored, and the rest of the row keeps its earlier bind; only the arrows
     * and the continue marker are refreshed.
     */
    override fun convert(helper: BaseViewHolder, item: BaseNode, payloads: List<Any>) {
        for (payload in payloads) {
            if (payload is Int && payload == TikuExpandCompatListAdapter.EXPAND_COLLAPSE_PAYLOAD) {
                // 增加动画,如果不需要,convert不用处理
                setArrowSpin(helper, item, true)
            }
        }
    }

    /**
     * @param isAnimate 是否有动画
     */
    private fun setArrowSpin(helper: BaseViewHolder, data: BaseNode, isAnimate: Boolean) {
        // The two arrow images cross-fade: when expanded, iv_open_type is turned 180° and
        // transparent while iv_open_type1 is upright and opaque; when collapsed, the reverse
        // holds.
        val item = data as OnLineChapterBean
        val ivOpenType = helper.getView<ImageView>(R.id.iv_open_type)
        val ivOpenType1 = helper.getView<ImageView>(R.id.iv_open_type1)

        // Repeated here so a payload-only rebind also updates the continue marker once isExpanded
        // changes.
        if ((item.isContinue && !item.isExpanded) && (item.wrong_type != "wrong" && item.wrong_type != "collect")) {
            (helper.getView<TextView>(R.id.tv_title).layoutParams as? RelativeLayout.LayoutParams)?.run {
                marginEnd = SizeUtils.dp2px(33f)
            }
            helper.setGone(R.id.img_continue, false)
        } else {
            (helper.getView<TextView>(R.id.tv_title).layoutParams as? RelativeLayout.LayoutParams)?.run {
                marginEnd = SizeUtils.dp2px(3f)
            }
            helper.setGone(R.id.img_continue, true)
        }
        if (item.isExpanded) {
            // The animated path runs for 200 ms with deceleration toward the same end values that
            // the direct path below sets at once.
            if (isAnimate) {
                ViewCompat.animate(ivOpenType).setDuration(200)
                    .setInterpolator(DecelerateInterpolator()).rotation(180f).alpha(0f).start()
                ViewCompat.animate(ivOpenType1).setDuration(200)
                    .setInterpolator(DecelerateInterpolator()).rotation(0f).alpha(1f).start()
            } else {
                ivOpenType.rotation = 180f
                ivOpenType.alpha = 0f
                ivOpenType1.rotation = 0f
                ivOpenType1.alpha = 1f
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(ivOpenType).setDuration(200)
                    .setInterpolator(DecelerateInterpolator()).rotation(0f).alpha(1f).start()
                ViewCompat.animate(ivOpenType1).setDuration(200)
                    .setInterpolator(DecelerateInterpolator()).rotation(180f).alpha(0f).start()
            } else {
                ivOpenType.rotation = 0f
                ivOpenType.alpha = 1f
                ivOpenType1.rotation = 180f
                ivOpenType1.alpha = 0f
            }
        }
    }

    /**
     * Lock-area taps do double duty: a locked chapter asks listener to unlock it, and any other
     * chapter toggles rate mode.
     */
    override fun onChildClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        if (shakeUtils.check(view.id, 500L)) {
            return
        }
        val item = data as OnLineChapterBean
        when (view.id) {
            R.id.ll_right_lock_img -> {
                if ("0" == item.is_unlock) {
                    // The unlock fields are filled on the item itself before listener receives it.
                    item.double_unlock_type = "tiku"
                    item.double_chapter_id = item.chapter_id
                    listener?.onUnlock(position, item)
                } else {
                    isShowRate = !isShowRate
                    // The whole list is rebound because isShowRate changes the count text of every
                    // row this provider binds.
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Order matters here: the unlock check runs before the expand and open handling, so a locked
     * chapter never expands or opens.
     */
    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        if (shakeUtils.check(view.id, 500L)) {
            return
        }
        val item = data as OnLineChapterBean
        //左侧锁的处理
        if ("wrong" != item.wrong_type && "collect" != item.wrong_type && "note" != item.wrong_type && "0" == item.is_unlock) {
            item.double_unlock_type = "tiku"
            item.double_chapter_id = item.chapter_id
            listener?.onUnlock(position, item)
        } else {
            // A node with children only toggles here; the return keeps it from reaching
            // onItemClick.
            if (!item.childNode.isNullOrEmpty()) {
                if (item.isExpanded) {
                    expendPosition = -1
                    // EXPAND_COLLAPSE_PAYLOAD is the value the payload overload of convert matches
                    // in order to animate the arrows.
                    adapter?.collapse(
                        position,
                        true,
                        true,
                        TikuExpandCompatListAdapter.EXPAND_COLLAPSE_PAYLOAD
                    )
                } else {
                    adapter?.expandAndCollapseOther(
                        position,
                        false,
                        false,
                        true,
                        true,
                        TikuExpandCompatListAdapter.EXPAND_COLLAPSE_PAYLOAD
                    )
                    // The index is looked up again in adapter.data rather than reusing position,
                    // after the other nodes are collapsed; it stays -1 when the item is not found
                    // or there is no adapter.
                    expendPosition = adapter?.data?.indexOf(data) ?: -1
                }
                return
            }
            //是否有题
            if (item.countInt > 0) {
                // A leaf opens if it has questions, or if it is on the mock-exam tab, where
                // countInt is not checked.
                listener?.onItemClick(position, item)
            } else if (item.tab_type == "3") {
                listener?.onItemClick(position, item)
            } else {
                // With no questions, the toast suggests changing filters only when a home year or
                // home video filter is set.
                if (TiKuOnLineHelper.getHomeSelectYear().checkNotEmpty() || TiKuOnLineHelper.getHomeSelectVod().checkNotEmpty()) {
                    ToastUtils.showShort("暂无题目，修改筛选条件试试")
                } else {
                    ToastUtils.showShort("暂无题目")
                }
            }
        }
    }
}
