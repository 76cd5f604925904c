/*
 * Binds each RandomHistoryBean to a card row showing its title, date, mode label and either an
 * accuracy bar or a status block, and keeps per-item check and long-press flags that
 * getCheckedList and getCheckSize read back. isShowEdit switches every row into a selection mode
 * with a checkbox and a rename button. setIsTKHome turns on an overlay on each card, shown by a
 * long-press or, on the first row, by a hint that appears at most once per day. The overlay's
 * height is copied from the card, so that work waits until the card has been laid out. The bulk
 * methods change a flag on every item in data and then redraw the whole list.
 */
package com.lorlezo.module_tiku_online.adapter

import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.bean.linetiku.RandomHistoryBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.tencent.mmkv.MMKV
import com.wind.me.xskinloader.SkinManager

class RandomHistoryAdapter : BaseQuickAdapter<RandomHistoryBean, BaseViewHolder>(R.layout.adapter_random_history) {

    /**
     * Only read inside convert, so rows change only after the caller refreshes the list.
     */
    var isShowEdit = false
    private var isTKHome = false
    /**
     * Registers these view ids for the adapter's child-click callbacks, so the host code can react
     * to taps on the rename button, checkbox, edit, delete and card views.
     */
    init {
        addChildClickViewIds(R.id.rb_history_edit_name)
        addChildClickViewIds(R.id.tv_history_select)
        addChildClickViewIds(R.id.btn_edit)
        addChildClickViewIds(R.id.btn_del)
        addChildClickViewIds(R.id.xll_history_bg)
    }
    fun setIsTKHome(isHome:Boolean){
        this.isTKHome = isHome
    }
    /**
     * -1 means no row has been long-pressed; otherwise it holds the layout position of the row
     * whose is_select_long flag was last set by a long-press on a card.
     */
    var selectedPosition:Int = -1
    /**
     * Returns true only when the "already_edit" value in the RANDOM_ANSWER_CARD_MASK store is not
     * "1" and the stored "current_time" falls on a different day from now. Both paths overwrite
     * "current_time" with now, so once a call returns true, later calls on the same day return
     * false.
     */
    fun getLastTime(): Boolean{
        val mmkv:MMKV=MMKV.mmkvWithID("RANDOM_ANSWER_CARD_MASK")
        val long = mmkv.decodeLong("current_time")
        val isAlreadyEdit = mmkv.decodeString("already_edit")
        val millis = System.currentTimeMillis()
        if (isAlreadyEdit != "1" && !TimeUtil.isSameDay(long,millis)) {
            mmkv.encode("current_time",millis)
            return true
        }
        mmkv.encode("current_time",millis)
        return false
    }

    override fun convert(holder: BaseViewHolder, item: RandomHistoryBean) {
        // These colours come from SkinManager on every bind, so recycled rows pick up the current
        // skin.
        holder.getView<XUILinearLayout>(R.id.xll_history_bg).setBorderColor(SkinManager.get().getColor(R.color.color_DCE4F9))
        holder.getView<RoundButton>(R.id.rb_history_model).setStrokeColor(SkinManager.get().getColor(R.color.gray_cccccc))
        holder.getView<RoundButton>(R.id.rb_history_edit_name).setBtnSolidColor(SkinManager.get().getColor(R.color.color_E6F0FF))

        if (isTKHome){
            val llBg = holder.getView<XUILinearLayout>(R.id.xll_history_bg)
            val llEdit = holder.getView<LinearLayout>(R.id.ll_edit)
            val btnClickEdit = holder.getView<ImageView>(R.id.btn_click_edit)
            val tvClickEdit = holder.getView<TextView>(R.id.tv_click_edit)
            val btnEdit = holder.getView<ImageView>(R.id.btn_edit)
            val btnDel = holder.getView<ImageView>(R.id.btn_del)
            // The overlay height depends on the card's measured height. If the observer is alive,
            // a listener waits for the next layout pass; otherwise the same work is posted to the
            // card's message queue.
            val viewTreeObserver: ViewTreeObserver = llBg.viewTreeObserver
            if (viewTreeObserver.isAlive) {
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Removing the listener first makes it run once for this bind rather than
                        // on every later layout pass.
                        llBg.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        uiThread {
                            //当前view的参数
                            val currentItemViewHeight = llBg.getHeight()
                            // Makes the overlay exactly as tall as the card, so it covers the card
                            // at whatever height its content gives it.
                            val layoutParams: RelativeLayout.LayoutParams =
                                llEdit.layoutParams as RelativeLayout.LayoutParams
                            layoutParams.height =
                                currentItemViewHeight
                            llEdit.layoutParams = layoutParams

                            // Because && short-circuits, getLastTime, which also writes the stored
                            // time, is called only for row 0.
                            if (holder.layoutPosition == 0 && getLastTime()){
                                llEdit.visible()
                                // In the hint state a tap hides the overlay, while a long-press on
                                // it swaps the hint for the edit and delete buttons.
                                llEdit.clickWithTrigger {
                                    llEdit.gone()
                                }
                                btnClickEdit.visible()
                                tvClickEdit.visible()
                                btnEdit.gone()
                                btnDel.gone()
                                llEdit.setOnLongClickListener {
                                    btnClickEdit.gone()
                                    tvClickEdit.gone()
                                    btnEdit.visible()
                                    btnDel.visible()
                                    true
                                }
                            }else{
                                // Rows other than the hint row show the overlay with edit and
                                // delete only if a long-press on that row set is_select_long;
                                // otherwise the recycled overlay is hidden.
                                if (item.is_select_long){
                                    llEdit.visible()
                                    llEdit.clickWithTrigger {
                                        llEdit.gone()
                                    }
                                    btnClickEdit.gone()
                                    tvClickEdit.gone()
                                    btnEdit.visible()
                                    btnDel.visible()
                                }else{
                                    llEdit.gone()
                                }
                            }


                            // Only one row is long-selected at a time. The previous row's flag is
                            // cleared and that row is redrawn, then this item is flagged and the
                            // whole list is redrawn so its overlay appears.
                            llBg.setOnLongClickListener {
                                if (selectedPosition != -1){
                                    // The range checks keep stale positions from indexing past
                                    // data after items have been removed.
                                    if (selectedPosition < data.size){
                                        data[selectedPosition].is_select_long = false
                                        notifyItemChanged(selectedPosition)
                                    }
                                }
                                if (holder.layoutPosition < data.size) {
                                    item.is_select_long = true
                                    selectedPosition = holder.layoutPosition
                                    notifyDataSetChanged()
                                }
                                true
                            }
                        }

                    }
                })
            }else{
                // Same steps as the layout listener above, run after the card has been posted a
                // layout.
                llBg.post {
                    uiThread {
                        val currentItemViewHeight = llBg.getHeight()
                        val layoutParams: RelativeLayout.LayoutParams =
                            llEdit.layoutParams as RelativeLayout.LayoutParams
                        layoutParams.height =
                            currentItemViewHeight
                        llEdit.layoutParams = layoutParams

                        if (holder.layoutPosition == 0 && getLastTime()){
                            llEdit.visible()
                            llEdit.clickWithTrigger {
                                llEdit.gone()
                            }
                            btnClickEdit.visible()
                            tvClickEdit.visible()
                            btnEdit.gone()
                            btnDel.gone()
                            llEdit.setOnLongClickListener {
                                btnClickEdit.gone()
                                tvClickEdit.gone()
                                btnEdit.visible()
                                btnDel.visible()
                                true
                            }
                        }else{
                            if (item.is_select_long){
                                llEdit.visible()
                                llEdit.clickWithTrigger {
                                    llEdit.gone()
                                }
                                btnClickEdit.gone()
                                tvClickEdit.gone()
                                btnEdit.visible()
                                btnDel.visible()
                            }else{
                                llEdit.gone()
                            }
                        }


                        llBg.setOnLongClickListener {
                            if (selectedPosition != -1){
                                if (selectedPosition < data.size){
                                    data[selectedPosition].is_select_long = false
                                    notifyItemChanged(selectedPosition)
                                }
                            }
                            if (holder.layoutPosition < data.size) {
                                item.is_select_long = true
                                selectedPosition = holder.layoutPosition
                                notifyDataSetChanged()
                            }
                            true
                        }
                    }
                }
            }
        }
        val spanUtils = SpanUtils()
        spanUtils.append(item.random_title)
        // Row 0 gets fifteen spaces and an icon after the title; the payload bind below uses ten
        // spaces.
        if (holder.layoutPosition == 0){
            spanUtils.appendSpace(15)
            spanUtils.appendImage(R.drawable.ic_random_history_new, 2)
        }
        holder.setText(R.id.tv_history_name,spanUtils.create())

        item.run {
            // Accuracy is computed only for rows whose answer_type is not "2"; "2" rows show the
            // status block instead.
            if (answer_type != "2"){
                val rightNum = item.right_num.checkNullOrEmptyReturn0().toInt()
                val wrongNum = item.wrong_num.checkNullOrEmptyReturn0().toInt()
                val undoneNum = item.undone_num.checkNullOrEmptyReturn0().toInt()
                val doneNum = rightNum + wrongNum
                val allNum = undoneNum + doneNum
                // Integer percentages. For example, right 6, wrong 2 and undone 2 give done 8, all
                // 10, rate 60 and progress 80. With right 1 and all 3, the rate truncates to 33.
                // All counts at zero give 0 rather than dividing by zero.
                val rate = if (allNum > 0) (rightNum * 100 / allNum) else 0
                val rateString = rate.toString()
                val ratSpannable = SpanUtils().append(rateString).setBold()
                    .append("%")
                    .setSpans(RelativeSizeSpan(0.7f), rateString.length, rateString.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                holder.setText(R.id.tv_accuracy_rate,ratSpannable.create())
                val progressBar = holder.getView<ProgressBar>(R.id.progress_accuracy_rate)
                progressBar.progress = if (allNum > 0)(doneNum * 100 / allNum) else 0
                // The primary progress shows the share of questions answered, and the secondary
                // progress shows the share answered correctly.
                progressBar.secondaryProgress = if (allNum > 0) (rightNum * 100 / allNum) else 0
                progressBar.applyNightMode()
            }
        }
        // In selection mode the checkbox and rename button are shown and the status, accuracy and
        // rate views are hidden. Both branches set every view, because holders are reused across
        // rows.
        if (isShowEdit) {
            holder.setGone(R.id.tv_history_select, false)
            holder.setGone(R.id.rb_history_edit_name, false)
            holder.setGone(R.id.ll_history_status, true)
            holder.setGone(R.id.ll_accuracy_rate, true)
            holder.setGone(R.id.tv_history_rate, true)
        } else {
            holder.setGone(R.id.tv_history_select, true)
            holder.setGone(R.id.rb_history_edit_name, true)
            // Outside selection mode exactly one of the status block and the accuracy block is
            // visible, chosen by answer_type.
            if (item.answer_type == "2"){
                holder.setGone(R.id.ll_history_status, false)
                holder.setGone(R.id.ll_accuracy_rate, true)
            }else{
                holder.setGone(R.id.ll_history_status, true)
                holder.setGone(R.id.ll_accuracy_rate, false)
            }
            // Only row 0 shows tv_history_rate and gets 14dp vertical margins; every other row is
            // reset to 10dp, so a recycled row-0 holder loses the larger spacing.
            if (holder.layoutPosition == 0){
                holder.setGone(R.id.tv_history_rate, false)
                val layout = holder.getView<LinearLayout>(R.id.ll_content_layout)
                val layoutParams = layout.layoutParams
                if (layoutParams is LinearLayout.LayoutParams){
                    layoutParams.topMargin = SizeUtils.dp2px(14f)
                    layoutParams.bottomMargin = SizeUtils.dp2px(14f)
                }
                layout.layoutParams = layoutParams
            }else{
                holder.setGone(R.id.tv_history_rate, true)
                val layout = holder.getView<LinearLayout>(R.id.ll_content_layout)
                val layoutParams = layout.layoutParams
                if (layoutParams is LinearLayout.LayoutParams){
                    layoutParams.topMargin = SizeUtils.dp2px(10f)
                    layoutParams.bottomMargin = SizeUtils.dp2px(10f)
                }
                layout.layoutParams = layoutParams
            }

        }
        holder.setText(R.id.tv_history_time,item.date_time)
        // Any random_type other than "1" or "2", including null, gets the third label.
        when (item.random_type) {
            "1" -> holder.setText(R.id.rb_history_model, "快刷")
            "2" -> holder.setText(R.id.rb_history_model, "考试")
            else -> holder.setText(R.id.rb_history_model, "练习")
        }
        val tvSelect = holder.getView<TextView>(R.id.tv_history_select)
        // The checkbox image follows is_check, which the bulk methods and the host set.
        if (item.is_check) {
            tvSelect.background = SkinManager.get().getDrawable(R.drawable.icon_select_yes)
        } else {
            tvSelect.background = SkinManager.get().getDrawable(R.drawable.icon_select_no)
        }
    }

    /**
     * Partial refresh with payloads: after the base call it redraws only the checkbox background
     * and the title, leaving the other views as the full bind left them.
     */
    override fun convert(holder: BaseViewHolder, item: RandomHistoryBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        if (item.is_check) {
            SkinManager.get().setViewBackground(holder.getView<View>(R.id.tv_history_select), R.drawable.icon_select_yes)
        } else {
            SkinManager.get().setViewBackground(holder.getView<View>(R.id.tv_history_select), R.drawable.icon_select_no)
        }
        val spanUtils = SpanUtils()
        spanUtils.append(item.random_title)
        if (holder.layoutPosition == 0){
            spanUtils.appendSpace(10)
            spanUtils.appendImage(R.drawable.ic_random_history_new, 2)
        }
        holder.setText(R.id.tv_history_name,spanUtils.create())
    }

    /**
     * Counts checked items by building the filtered list each time.
     */
    fun getCheckSize(): Int {
        return getCheckedList().size
    }

    /**
     * Returns a new list of the items whose is_check is set, in adapter order; it is empty when
     * none are checked.
     */
    fun getCheckedList(): MutableList<RandomHistoryBean> {
        return data.filter {
            return@filter it.is_check
        } as MutableList<RandomHistoryBean>
    }

    /**
     * Clears every check and redraws all rows, so each checkbox shows the unselected image.
     */
    fun cancelCheckAll() {
        data.forEach {
            it.is_check = false
        }
        notifyDataSetChanged()
    }

    /**
     * Marks every item checked and redraws all rows.
     */
    fun checkAll() {
        data.forEach {
            it.is_check = true
        }
        notifyDataSetChanged()
    }

    /**
     * Hides every long-press overlay by clearing all is_select_long flags; selectedPosition keeps
     * its value.
     */
    fun cancelSelectLongAll() {
        data.forEach {
            it.is_select_long = false
        }
        notifyDataSetChanged()
    }
}
