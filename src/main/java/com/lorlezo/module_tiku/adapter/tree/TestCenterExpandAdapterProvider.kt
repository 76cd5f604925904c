/*
 * Draws each SheetChapter row of a test-center tree and decides what a tap on the row, or on its
 * right-side lock area, does. The full convert sets the background and indent by depth, a count
 * label and progress bar chosen by fromType, a lock icon, and a "continue" marker taken from the
 * stored study record; the payload overload only turns the arrows. onClick expands, collapses,
 * opens or asks to unlock, and stores the expanded index in expendPosition, which the owning
 * adapter reopens after setList. isShowRate, flipped from the lock area, switches the count
 * between a percentage and answered/total and needs a full redraw.
 */
package com.lorlezo.module_tiku.adapter.tree

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.bean.tiku.SheetChapter
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku.R
import com.wind.me.xskinloader.SkinManager

class TestCenterExpandAdapterProvider : BaseNodeProvider() {
    init {
        // Registers the lock area so taps on it reach onChildClick rather than onClick.
        addChildClickViewIds(R.id.ll_right_lock_img)
    }

    override val layoutId: Int
        get() = R.layout.item_child_matter

    /**
     * Must equal the 1 that the adapter's getItemType returns for SheetChapter, or rows get no
     * provider.
     */
    override val itemViewType: Int
        get() = 1
    /**
     * When true, STATE_ALL rows show a percentage instead of answered/total. The lock area flips
     * it, and the adapter's changeShowRateFalse clears it.
     */
    var isShowRate: Boolean = false
    var listener: OnUnlockItemClickListener? = null
    /**
     * Data index of the chapter last expanded by a tap, or -1 after a collapse; the adapter's
     * setList reads it to reopen that chapter.
     */
    var expendPosition: Int = -1
    /**
     * Passed with sheet_id to TiKuOnLineHelper.getTCRecord to look up the saved record for the
     * continue marker.
     */
    var appType:String = ""
    /**
     * Chooses which count a row shows, whether the progress bar appears, and what the lock area
     * does.
     */
    var fromType: Int = ArouterParams.TestCenterFrom.STATE_ALL
    override fun convert(helper: BaseViewHolder, data: BaseNode) {
        val item = data as SheetChapter
        // True only for rows with no parent node, meaning top-level chapters. Nested rows get a
        // grey background and a left indent instead.
        var isWhiteBg: Boolean =
            !(adapter?.findParentNode(helper.layoutPosition) != -1)
        // Padding and the arrow are reset first because view holders are reused; the branches
        // below set them again for each row.
        helper.getView<TextView>(R.id.tv_title)
            .setPadding(0, 0, 0, 0)
        helper.setGone(R.id.iv_open_type, false)
        if (isWhiteBg) {
            SkinManager.get().setViewBackground(helper.itemView, R.color.white_ffffff)
            SkinManager.get().setViewBackground(helper.getView(R.id.line_view),R.color.color_f8f8f8)
        } else {
            SkinManager.get().setViewBackground(helper.itemView, R.color.F6F6F6_000)
            SkinManager.get().setViewBackground(helper.getView(R.id.line_view),R.color.color_e6_2c)
            // The indent grows 10dp per level, so for example level 2 gives 20dp.
            helper.getView<TextView>(R.id.tv_title)
                .setPadding(SizeUtils.dp2px(item.level * 10f), 0, 0, 0)
        }
        // A row with no children has nothing to expand, so its arrow is hidden.
        if (item.childNode == null || item.childNode!!.size == 0) {
            helper.setGone(R.id.iv_open_type, true)
        }
        helper.getView<TextView>(R.id.tv_title).text = item.title
        // In the three non-ALL modes, the count label gets a 9dp right margin.
        if (fromType == ArouterParams.TestCenterFrom.STATE_NEED_REVIEW ||fromType == ArouterParams.TestCenterFrom.STATE_ALREADY_LEARN||fromType==ArouterParams.TestCenterFrom.STATE_COMMENT) {
            val tv_num = helper.getView<TextView>(R.id.tv_num)
            val layoutParams = tv_num.getLayoutParams() as LinearLayout.LayoutParams
            layoutParams.setMargins(0, 0, SizeUtils.dp2px(9f), 0)
            tv_num.setLayoutParams(layoutParams)
        }

        // Each of these modes hides the progress bar and shows one count with its own unit text:
        // points, wrong questions or comments.
        if (fromType == ArouterParams.TestCenterFrom.STATE_NEED_REVIEW) {
            helper.setGone(R.id.progress_bar_h, true)
            helper.setText(R.id.tv_num, "${item.getCountInt()}考点")
        } else if (fromType == ArouterParams.TestCenterFrom.STATE_ALREADY_LEARN) {
            helper.setGone(R.id.progress_bar_h, true)
            helper.setText(R.id.tv_num, "${item.getWrongCountInt()}题")
        } else if (fromType == ArouterParams.TestCenterFrom.STATE_COMMENT){
            helper.setGone(R.id.progress_bar_h, true)
            helper.setText(R.id.tv_num, "${item.question_num}评论")
        }else {
            helper.setGone(R.id.progress_bar_h, false)
            // Chapters with no questions are drawn in grey.
            if (item.getCountInt() > 0) {
                SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title),R.color.color_333333)
                SkinManager.get().setTextViewColor(helper.getView(R.id.tv_num),R.color.color_666666)
            } else {
                SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title),R.color.color_c5c5c5)
                SkinManager.get().setTextViewColor(helper.getView(R.id.tv_num),R.color.color_c5c5c5)
            }
            if (isShowRate) {
                val utils = SpanUtils()
                if (item.getCountInt() > 0) {
                    // Example: 3 answered of 8 gives 37.5%. A zero count skips the division and
                    // shows 0.0%.
                    val format = String.format(
                        "%.1f",
                        item.getAnswerNumInt() * 100f / item.getCountInt()
                    )
                    utils.append(format + "%")
                } else {
                    utils.append("0.0%")
                }
                // The colour applies to the percentage just appended; the label added next for
                // top-level rows is not coloured green.
                utils.setForegroundColor(SkinManager.get().getColor(R.color.green_07BF5F))
                if(isWhiteBg){
                    utils.append("已学")
                }
                helper.getView<TextView>(R.id.tv_num)
                    .text = utils.create()
            } else {
                // Plain mode shows answered/total, for example 3/8.
                helper.getView<TextView>(R.id.tv_num)
                    .text = item.getAnswerNumInt().toString() + "/" + item.getCountInt()
            }
            // The primary progress stays 0 and the secondary holds an integer percent: 3 of 8
            // gives 300/8 = 37.
            helper.getView<ProgressBar>(R.id.progress_bar_h).progress = 0
            helper.getView<ProgressBar>(R.id.progress_bar_h).secondaryProgress =
                if (item.getCountInt() > 0) item.getAnswerNumInt() * 100 / item.getCountInt() else 0
        }
        helper.getView<ProgressBar>(R.id.progress_bar_h).applyNightMode()
        if (item.isContinue) {
            helper.getView<TextView>(R.id.img_continue).setVisibility(View.VISIBLE)
        } else {
            helper.getView<TextView>(R.id.img_continue).setVisibility(View.GONE)
        }
        // Top-level rows get a 31dp lock area with a 14x16dp icon; deeper rows get 27dp with an
        // 11x12dp icon.
        val lockParams =
            helper.getView<LinearLayout>(R.id.ll_right_lock_img).getLayoutParams() as LinearLayout.LayoutParams
        val lockImgParams =
            helper.getView<ImageView>(R.id.item_right_lock_img).getLayoutParams() as LinearLayout.LayoutParams
        if (item.level == 0) {
            lockParams.height = SizeUtils.dp2px(31f)
            lockImgParams.width = SizeUtils.dp2px(14f)
            lockImgParams.height = SizeUtils.dp2px(16f)
        } else {
            lockParams.height = SizeUtils.dp2px(27f)
            lockImgParams.width = SizeUtils.dp2px(11f)
            lockImgParams.height = SizeUtils.dp2px(12f)
        }
        helper.getView<LinearLayout>(R.id.ll_right_lock_img).setLayoutParams(lockParams)
        helper.getView<ImageView>(R.id.item_right_lock_img).setLayoutParams(lockImgParams)
        // The background is cleared first, so rows without a lock don't keep a reused holder's
        // shape.
        helper.getView<LinearLayout>(R.id.ll_right_lock_img).setBackground(null)
        // The lock icon shows only on top-level chapters that have questions, are not unlocked
        // ("1"), and only when UserUtils.isOnlyLogin() is true.
        if (isWhiteBg&&item.getCountInt() > 0 && item.is_unlock != "1" && UserUtils.isOnlyLogin()) {
            helper.setGone(R.id.item_right_lock_img, false)
            if (isWhiteBg) {
                SkinManager.get().setViewBackground(helper.getView(R.id.ll_right_lock_img),R.drawable.shape_radius_gray_left_16)
            } else {
                SkinManager.get().setViewBackground(helper.getView(R.id.ll_right_lock_img),R.drawable.shape_radius_gray_left_ea_16)
            }
        } else {
            helper.setGone(R.id.item_right_lock_img, true)
        }
        // This block sets the final visibility of the continue marker, after the isContinue
        // setting above. It appears only on collapsed rows in STATE_ALL. A chapter with a
        // non-empty chapter_list matches the record's chapterParentId; any other chapter matches
        // chapterId.
        if(!item.isExpanded&&fromType == ArouterParams.TestCenterFrom.STATE_ALL){
            val tcRecord = TiKuOnLineHelper.getTCRecord(item.sheet_id,appType)
            if (tcRecord != null) {
                if(item.chapter_list != null&&item.chapter_list?.isNotEmpty() ==true){
                    if(item.chapter_id == tcRecord.chapterParentId){
                        helper.setGone(R.id.img_continue, false)
                    }else{
                        helper.setGone(R.id.img_continue, true)
                    }
                }else{
                    if(item.chapter_id == tcRecord.chapterId){
                        helper.setGone(R.id.img_continue, false)
                    }else{
                        helper.setGone(R.id.img_continue, true)
                    }
                }
            }else{
                helper.setGone(R.id.img_continue, true)
            }
        }else{
            helper.setGone(R.id.img_continue, true)
        }
        // A full bind sets the arrows directly, with no animation.
        setArrowSpin(helper, data, false)
    }

    /**
     * Only the expand/collapse payload is handled here, and it animates the arrows; any other
     * payload leaves the row as it was.
     */
    override fun convert(helper: BaseViewHolder, data: BaseNode, payloads: List<Any>) {
        for (payload in payloads) {
            if (payload is Int && payload == TikuSheetExpandCompatListAdapter.EXPAND_COLLAPSE_PAYLOAD) {
                setArrowSpin(helper, data, true)
            }
        }

    }

    /**
     * Two arrow images cross-fade. When expanded, iv_open_type turns to 180° and fades out while
     * iv_open_type1 turns upright and fully visible; when collapsed, the two swap. Each animation
     * runs 200ms with deceleration.
     */
    private fun setArrowSpin(helper: BaseViewHolder, data: BaseNode, isAnimate: Boolean) {
        val item = data as SheetChapter
        val ivArrow = helper.getView<ImageView>(R.id.iv_open_type)
        val ivArrow1 = helper.getView<ImageView>(R.id.iv_open_type1)
        if (item.isExpanded) {
            if (isAnimate) {
                ViewCompat.animate(ivArrow).setDuration(200)
                    .setInterpolator(DecelerateInterpolator()).rotation(180f).alpha(0f)
                    .start()
                ViewCompat.animate(ivArrow1).setDuration(200)
                    .setInterpolator(DecelerateInterpolator()).rotation(0f).alpha(1f)
                    .start()
            } else {
                ivArrow.rotation = 180f
                ivArrow.alpha = 0f
                ivArrow1.rotation = 0f
                ivArrow1.alpha = 1f
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(ivArrow).setDuration(200)
                    .setInterpolator(DecelerateInterpolator()).rotation(0f).alpha(1f).start()
                ViewCompat.animate(ivArrow1).setDuration(200)
                    .setInterpolator(DecelerateInterpolator()).rotation(180f).alpha(0f)
                    .start()
            } else {
                ivArrow.rotation = 0f
                ivArrow.alpha = 1f
                ivArrow1.rotation = 180f
                ivArrow1.alpha = 0f
            }
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        val item = data as SheetChapter
        // Nested rows and unlocked top-level rows are usable. A locked top-level row goes to
        // listener.onUnlock instead.
        if (adapter?.findParentNode(position) != -1 ||
            item.is_unlock == "1"
        ) {
            if (item.childNode != null && item.childNode!!.size != 0) {
                if (item.isExpanded) {
                    // Clearing the stored index stops setList from reopening a chapter the user
                    // closed.
                    expendPosition = -1
                    adapter?.collapse(
                        position,
                        true,
                        true,
                        TikuSheetExpandCompatListAdapter.EXPAND_COLLAPSE_PAYLOAD
                    )
                } else {
                    adapter?.expandAndCollapseOther(
                        position,
                        false,
                        false,
                        true, true,
                        TikuSheetExpandCompatListAdapter.EXPAND_COLLAPSE_PAYLOAD
                    )
                    // The index is read from data after expandAndCollapseOther has closed other
                    // chapters, since closing rows above can shift this row's position.
                    expendPosition = adapter?.data?.indexOf(item) ?: -1
                }
            } else {
                // A leaf opens through onItemClick only when it has questions; otherwise a short
                // "no questions yet" toast appears.
                if (item.getCountInt() > 0) {
                    listener?.onItemClick(position, item)
                } else {
                    ToastUtils.showShort("暂无题目")
                }
            }
        } else {
            listener?.onUnlock(position, item)
        }

    }

    override fun onChildClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        val item = data as SheetChapter
        when (view.id) {
            // In STATE_ALL, a locked chapter asks to unlock, while an unlocked one flips
            // percentage mode and redraws every row. In other modes, tapping the lock area acts
            // like tapping the row.
            R.id.ll_right_lock_img -> {
                if(fromType == ArouterParams.TestCenterFrom.STATE_ALL){
                    if (item.is_unlock != "1") {
                        listener?.onUnlock(position, item)
                    }else{
                        isShowRate = !isShowRate
                        adapter?.notifyDataSetChanged()
                    }
                }else{
                    onClick(helper, view, data, position)
                }
            }
        }
    }
}
