/*
 * Binds one chapter row of the cheat-sheet tree and styles top-level and nested rows differently.
 * Top-level rows show either answered/total counts or a studied percentage. convert draws the full
 * row. The payload overload, on value 120 sent by the collapse and expand calls in onClick, only
 * re-runs setArrowSpin with animation. isShowRate is toggled by a tap on the lock area of a
 * top-level row and applies to all top-level rows after a full refresh. onClick records
 * expendPosition so the adapter can reopen that row after a reload, and historyBean, set by the
 * adapter, marks the continue point.
 */
package com.lorlezo.module_tiku_online.adapter.cheat_sheet

import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.bean.online.SmallCopyHistoryBean
import com.lorlezo.lib_model.bean.tiku.SheetChapter
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class CheatSheetExpandAdapterProvider : BaseNodeProvider() {
    private var historyBean:SmallCopyHistoryBean? = null
    var isShowRate = false
    var listener: OnUnlockItemClickListener? = null
    /**
     * Index of the expanded row in the adapter data, or -1 when none is open; the adapter reads it
     * after each list reload.
     */
    var expendPosition = -1
    var appType = ""
    init {
        // Registers the lock area so that taps on it reach onChildClick rather than onClick.
        addChildClickViewIds(R.id.ll_right_lock_img)
    }

    override val layoutId: Int
        get() = R.layout.item_chaper_c_s

    override val itemViewType: Int
        get() = 1

    fun setHistory(bean:SmallCopyHistoryBean){
        historyBean = bean
    }
    fun getHistoryQId():String?{
        return historyBean?.questionId
    }
    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val chapterEntity = item as SheetChapter
        // A row with no parent (findParentNode returns -1) is top-level; if adapter is null the
        // comparison is false and the row is styled as nested.
        val isParent = adapter?.findParentNode(helper.layoutPosition) == -1
        val textView = helper.getView<TextView>(R.id.tv_title)
        textView.setPadding(0, 0, 0, 0)
        textView.text = chapterEntity.title
        if (chapterEntity.realCountInt>0) {
            // Nested rows with any correct answers turn green; top-level rows stay black whatever
            // rightCountInt is.
            if (!isParent && chapterEntity.rightCountInt != 0) {
                SkinManager.get().setTextViewColor(textView, R.color.color_53bc8c)
            } else {
                SkinManager.get().setTextViewColor(textView, R.color.black_000000)
            }
            SkinManager.get().setTextViewColor(helper.getView<TextView>(R.id.tv_num), R.color.color_666666)
        }else{
            SkinManager.get().setTextViewColor(textView, R.color.color_c5c5c5)
            SkinManager.get().setTextViewColor(helper.getView<TextView>(R.id.tv_num), R.color.color_c5c5c5)
        }
        val space = if (isParent) {
            1
        } else {
            2
        }
        textView.maxLines = space
        // The arrow is shown by default and hidden further down only for leaf rows.
        helper.setGone(R.id.iv_open_type,false)
        if (isParent) {
            SkinManager.get().setViewBackground(helper.itemView, R.color.white_ffffff)
            SkinManager.get().setViewBackground(helper.getView<View>(R.id.line_view), R.color.color_f8f8f8)
            helper.setGone(R.id.item_right_lock_img, true)
            helper.setGone(R.id.ll_right_lock_img,false)
            helper.setGone(R.id.progress_bar_h,false)
            if (isShowRate) {
                val spanUtils = SpanUtils()
                if (chapterEntity.realCountInt>0) {
                    // Float math keeps one decimal, e.g. 7 answered of 20 gives 7*100f/20 = 35.0,
                    // shown as "35.0%".
                    val f = chapterEntity.answerNumInt.toFloat() * 100 / chapterEntity.realCountInt
                    val s = String.format("%.1f", f)
                    spanUtils.append("$s%")
                }else{
                    spanUtils.append("0.0%")
                }
                spanUtils.setForegroundColor(SkinManager.get().getColor(R.color.green_07BF5F))
                spanUtils.append("已学")
                helper.getView<TextView>(R.id.tv_num).text = spanUtils.create()
            } else {
                helper.getView<TextView>(R.id.tv_num).text = "${chapterEntity.answerNumInt}/${chapterEntity.realCountInt}"
            }
            helper.getView<ProgressBar>(R.id.progress_bar_h).progress = 0
            // Integer division truncates here, e.g. 1 of 3 gives 33; only secondaryProgress
            // carries the ratio, while primary progress is reset to 0.
            helper.getView<ProgressBar>(R.id.progress_bar_h).secondaryProgress = if (chapterEntity.realCountInt>0) {
                chapterEntity.answerNumInt * 100 / chapterEntity.realCountInt
            } else {
                0
            }
            helper.getView<View>(R.id.progress_bar_h).applyNightMode()
        } else {
            SkinManager.get().setViewBackground(helper.itemView, R.color.F6F6F6_000)
            SkinManager.get().setViewBackground(helper.getView<View>(R.id.line_view), R.color.color_e6_2c)
            // Indent grows by 10 dp per nesting level, e.g. level 2 indents 20 dp.
            helper.getView<TextView>(R.id.tv_title).setPadding(SizeUtils.dp2px(chapterEntity.level * 10f), 0, 0, 0)
            // is_unlock "1" hides the lock icon; any other value shows it.
            if (chapterEntity.is_unlock == "1") {
                helper.setGone(R.id.item_right_lock_img, true)
            } else {
                helper.setGone(R.id.item_right_lock_img, false)
            }
            helper.setGone(R.id.ll_right_lock_img,true)
        }

        // Leaf rows, whose childNode is null or empty, hide the expand arrow.
        if (chapterEntity.childNode != null){
            if (chapterEntity.childNode?.size == 0){
                helper.setGone(R.id.iv_open_type,true)
            }
        }else{
            helper.setGone(R.id.iv_open_type,true)
        }
        // A full bind sets the arrow and the continue marker without animation.
        setArrowSpin(helper, item, false)
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode, payloads: List<Any>) {
        for (payload in payloads) {
            // 120 is the payload passed to collapse and expandAndCollapseOther in onClick, so
            // those calls animate only the arrow state instead of rebinding the whole row.
            if (payload is Int && payload == 120) {
                setArrowSpin(helper, item, true)
            }
        }
    }

    /**
     * 更新"继续学习"标记及箭头的翻转状态
     *
     * @param helper
     * @param data
     * @param isAnimate 是否需要动画
     */
    private fun setArrowSpin(helper: BaseViewHolder, data: BaseNode, isAnimate: Boolean) {
        val entity = data as SheetChapter
        val isParent = adapter?.findParentNode(helper.layoutPosition) == -1
        val image: ImageView
        val imagePacketUp: ImageView
        var tag = false
        image = helper.getView(R.id.iv_open_type)
        imagePacketUp = helper.getView(R.id.iv_open_type1)
        // A collapsed top-level row shows the continue marker when any entry in its chapter_list
        // has the history chapterId; an expanded one does not, and the matching child row shows it
        // instead.
        if (isParent) {
            if (!entity.isExpanded) {
                val selectedChapter = (entity.chapter_list)?.filter { item ->
                    item.chapter_id == historyBean?.chapterId
                }
                if (!selectedChapter.isNullOrEmpty()) {
                    tag = true
                }
            }
        } else {
            tag = entity.chapter_id == historyBean?.chapterId
        }
        // The title's end margin widens to 33 dp to make room for the continue marker and is 3 dp
        // otherwise; the result is also written to the entity's isContinue.
        if (tag) {
            val linearParams: ViewGroup.LayoutParams = helper.getView<TextView>(R.id.tv_title).layoutParams
            if (linearParams is RelativeLayout.LayoutParams) {
                linearParams.marginEnd = SizeUtils.dp2px(33f)
            }
            entity.isContinue = true
            helper.setGone(R.id.img_continue,false)
        } else {
            val linearParams: ViewGroup.LayoutParams = helper.getView<TextView>(R.id.tv_title).layoutParams
            if (linearParams is RelativeLayout.LayoutParams) {
                linearParams.marginEnd = SizeUtils.dp2px(3f)
            }
            entity.isContinue = false
            helper.setGone(R.id.img_continue,true)
        }
        // Two stacked icons swap by rotation and alpha: expanded hides iv_open_type turned to 180°
        // and shows iv_open_type1 upright, collapsed does the reverse, animated over 200 ms when
        // asked.
        if (entity.isExpanded) {
            if (isAnimate) {
                ViewCompat.animate(image).setDuration(200).setInterpolator(DecelerateInterpolator()).rotation(
                    180f
                ).alpha(0f).start()
                ViewCompat.animate(imagePacketUp).setDuration(200).setInterpolator(DecelerateInterpolator()).rotation(
                    0f
                ).alpha(1f).start()
            } else {
                image.rotation = 180f
                image.alpha = 0f
                imagePacketUp.rotation = 0f
                imagePacketUp.alpha = 1f
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(image).setDuration(200).setInterpolator(DecelerateInterpolator()).rotation(
                    0f
                ).alpha(1f).start()
                ViewCompat.animate(imagePacketUp).setDuration(200).setInterpolator(DecelerateInterpolator()).rotation(
                    180f
                ).alpha(0f).start()
            } else {
                image.rotation = 0f
                image.alpha = 1f
                imagePacketUp.rotation = 180f
                imagePacketUp.alpha = 0f
            }
        }
    }

    override fun onChildClick(
        helper: BaseViewHolder,
        view: View,
        data: BaseNode,
        position: Int
    ) {
        if (view.id == R.id.ll_right_lock_img){
            // On a top-level row the lock area switches every top-level row between percentage and
            // counts; on a nested row it acts like a normal tap.
            if (adapter?.findParentNode(helper.layoutPosition) == -1) {
                isShowRate = !isShowRate
                adapter?.notifyDataSetChanged()
            }else{
                onClick(helper,view,data,position)
            }
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        val entity = data as SheetChapter
        // A leaf with questions opens or asks to unlock, a leaf with no questions only shows a
        // toast, and a row with children toggles expansion.
        if (entity.childNode.isNullOrEmpty()) {
            if (entity.realCountInt>0){
                if (entity.is_unlock != "1") {
                    listener?.onUnlock(position, entity)
                }else {
                    listener?.onItemClick(position, entity)
                }
            }else{
                ToastUtils.showShort("暂无内容")
            }
        }else{
            if (entity.isExpanded){
                // Collapsing clears the remembered row, so the next setList re-expands nothing.
                expendPosition = -1
                adapter?.collapse(position, true, true,120)
            }else{
                adapter?.expandAndCollapseOther(position,false,false,true,true,120)
                // The index is read after the other rows collapse, because collapsing an earlier
                // row shifts positions; indexOf gives -1 if the node is not in data.
                expendPosition = adapter?.data?.indexOf(data)?:-1
            }
        }
    }
}
