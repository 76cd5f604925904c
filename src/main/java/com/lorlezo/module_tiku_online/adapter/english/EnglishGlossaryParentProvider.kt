/*
 * Binds a chapter row in a two-level glossary list and handles its taps. convert fills in the
 * title, a count text and a two-layer progress bar whose meaning depends on indexType. It draws a
 * selection box only while editStatus is on, and sets the expand arrows without animation. The
 * payload overload re-runs only the arrow logic, animated, when payload 110 arrives, and onClick
 * passes that same 110 when it expands or collapses the chapter. Tapping the box toggles the
 * chapter and all its questions, then tells an EnglishGlossaryAdapter to update its checked state.
 */
package com.lorlezo.module_tiku_online.adapter.english

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.bean.online.EnglishChapterBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.util.AntiShake
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

/**
 * 一级节点
 */
class EnglishGlossaryParentProvider : BaseNodeProvider() {

    /**
     * Set through changeEditStatus and read on each convert, so a change shows only after the
     * adapter rebinds the rows.
     */
    private var editStatus = false

    init {
        // Registers the selection box so that its taps reach onChildClick instead of onClick.
        addChildClickViewIds(R.id.cb_one)
    }

    /**
     * Gates onClick: a tap is dropped whenever check returns true for the view id with 500L.
     */
    val shakeUtils = AntiShake()

    override val itemViewType: Int
        get() = 1

    override val layoutId: Int
        get() = R.layout.item_english_glossary_parent

    /**
     * 1-按照正确率，2-按照做题量
     */
    private var indexType: Int = 0
    fun setIndexType(index: Int) {
        indexType = index
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val data = item as EnglishChapterBean
        // The box is hidden outside edit mode, and its drawable is only chosen while it is shown.
        helper.setGone(R.id.cb_one, !editStatus)
        if (editStatus) {
            // The chapter gets a full tick when it is checked. Otherwise it gets a partial tick
            // (icon_select_yes_3) if at least one question is checked, and an empty box if none
            // are. A chapter with no questions gets a full tick.
            helper.getView<TextView>(R.id.cb_one).background = when (data.isChecked) {
                true -> SkinManager.get().getDrawable(R.drawable.icon_select_yes)
                else -> when {
                    !data.question_list.isNullOrEmpty() -> {
                        when (checkChildIsChecked(data)) {
                            true -> SkinManager.get().getDrawable(R.drawable.icon_select_yes_3)
                            else -> SkinManager.get().getDrawable(R.drawable.icon_select_no)
                        }
                    }
                    else -> SkinManager.get().getDrawable(R.drawable.icon_select_yes)
                }
            }
        }
        // Chapters with zero questions get a grey title, and all others get the normal dark
        // colour.
        if (data.allNumInt == 0) {
            helper.setTextColor(
                R.id.tv_title,  SkinManager.get().getColor(R.color.gray_999999)
            )
        } else {
            helper.setTextColor(
                R.id.tv_title, SkinManager.get().getColor(R.color.color_333333)
            )
        }
        // Both arrow views stay visible, and setArrowSpin hides one of them through alpha rather
        // than visibility.
        helper.setGone(R.id.iv_open_type,false)
        helper.setGone(R.id.iv_open_type1,false)
        helper.getView<TextView>(R.id.tv_title).text= data?.title
        val progressBarH = helper.getView<ProgressBar>(R.id.progress_bar_h)
        // Branch 1 shows right/wrong, and branch 2 shows 0/total with empty bars. Any other value,
        // including the default 0, shows done/total.
        when (indexType) {
            1 -> {
                // Example: 3 right and 1 wrong gives the text 3/1, a full primary bar and a
                // secondary of 3*100/4 = 75 by integer division. With no answers the secondary is
                // 0, so there is no division by zero.
                helper.getView<TextView>(R.id.tv_num).text="${data.rightNumInt}/${data.wrongNumInt}"
                progressBarH.progress=100
                progressBarH.secondaryProgress=if ((data?.rightNumInt?:0)+(data.wrongNumInt?:0)==0){
                    0
                }else{
                    (data.rightNumInt?:0)*100/((data.rightNumInt?:0)+(data.wrongNumInt?:0))
                }
            }
            2 -> {
                helper.getView<TextView>(R.id.tv_num).text="0/${data.allNumInt}"
                progressBarH.progress=0
                progressBarH.secondaryProgress=0
            }
            else -> {
                // Example: 3 right, 2 wrong and 10 total gives the text 5/10, a primary of
                // 5*100/10 = 50 and a secondary of 3*100/10 = 30, so the right share is drawn
                // inside the answered share. A total of 0 leaves both bars at 0.
                helper.getView<TextView>(R.id.tv_num).text="${(data.wrongNumInt?:0)+(data.rightNumInt?:0)}/${data.allNumInt}"
                progressBarH.progress=if ((data.allNumInt?:0)==0){
                    0
                }else{
                    ((data.wrongNumInt?:0)+(data.rightNumInt?:0))*100/(data.allNumInt?:0)
                }
                progressBarH.secondaryProgress=if ((data.allNumInt?:0)==0){
                    0
                }else{
                    (data.rightNumInt?:0)*100/(data.allNumInt?:0)
                }
            }
        }

        progressBarH.applyNightMode()

        // Snaps the arrows to the current expanded state with no animation, because a full bind
        // may land on a recycled view.
        setArrowSpin(helper, item, false)
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode, payloads: List<Any>) {
        for (payload in payloads) {
            // 110 is the payload that onClick passes to collapse and expandAndCollapseOther. Other
            // payloads are ignored, and nothing else on the row is refreshed.
            if (payload is Int && payload == 110) {
                // 增量刷新，使用动画变化箭头
                setArrowSpin(helper, item, true)
            }
        }
    }

    /**
     * Cross-fades two arrows. Expanded means iv_open_type is turned to 180 and faded out, while
     * iv_open_type1 sits at 0 and is fully shown; collapsed is the reverse. Animated calls run for
     * 200 ms with deceleration, and otherwise the values are set directly.
     */
    private fun setArrowSpin(holder: BaseViewHolder, data: BaseNode, isAnimate: Boolean) {
        val entity = data as EnglishChapterBean
        val arrowView = holder.getView<ImageView>(R.id.iv_open_type)
        val errorArrowView = holder.getView<ImageView>(R.id.iv_open_type1)
        if (entity.isExpanded) {
            if (isAnimate) {
                ViewCompat.animate(arrowView).setDuration(200)
                    .setInterpolator(DecelerateInterpolator()).rotation(180f).alpha(0f).start()
                ViewCompat.animate(errorArrowView).setDuration(200)
                    .setInterpolator(DecelerateInterpolator()).rotation(0f).alpha(1f).start()
            } else {
                arrowView.rotation = 180f
                arrowView.alpha = 0f
                errorArrowView.rotation = 0f
                errorArrowView.alpha = 1f
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(arrowView).setDuration(200)
                    .setInterpolator(DecelerateInterpolator()).rotation(0f).alpha(1f).start()
                ViewCompat.animate(errorArrowView).setDuration(200)
                    .setInterpolator(DecelerateInterpolator()).rotation(180f).alpha(0f).start()
            } else {
                arrowView.rotation = 0f
                arrowView.alpha = 1f
                errorArrowView.rotation = 180f
                errorArrowView.alpha = 0f
            }
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        // Debounces by view id before any expand or collapse work.
        if (shakeUtils.check(view.getId(), 500L)) {
            return
        }
        val entity = data as EnglishChapterBean
        val childNode = entity.childNode
        // A chapter with no child nodes cannot be opened, so a toast says the chapter has no
        // questions yet.
        if (childNode == null || childNode.size == 0) {
            ToastUtils.showShort("该章节暂无题目")
            return
        }
        // Collapsing animates and notifies with payload 110. Expanding goes through
        // expandAndCollapseOther with the same payload, so the arrows animate in both directions.
        if (entity.isExpanded) {
            adapter?.collapse(position, true, true, 110)
        } else {
            adapter?.expandAndCollapseOther(
                position,
                false,
                false,
                true,
                true,
                110
            )
        }
    }


    override fun onChildClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        if (data is EnglishChapterBean) {
            when {
                view.id == R.id.cb_one -> {
                    // With no questions the tap only shows a toast and changes nothing.
                    if (data.question_list.isNullOrEmpty()) {
                        ToastUtils.showShort("该章节暂无题目")
                    } else {
                        // The chapter flag is copied to every question, so a partial selection
                        // becomes all checked or all unchecked in one tap. Afterwards the adapter
                        // is told through changeChecked, if it is an EnglishGlossaryAdapter.
                        data.isChecked = !data.isChecked
                        data.question_list.forEach {
                            it.isChecked = data.isChecked
                        }
                        (adapter as? EnglishGlossaryAdapter)?.changeChecked()
                    }
                }
            }
        }
    }

    /**
     * 设置改变编辑状态
     */
    fun changeEditStatus(isEdit: Boolean) {
        // Only stores the flag, so callers must refresh the list for convert to show or hide the
        // boxes.
        editStatus = isEdit
    }

    /**
     * 是否有子项被选中
     */
    private fun checkChildIsChecked(item: EnglishChapterBean): Boolean {
        // Returns at the first checked question, and an empty list yields false.
        item.question_list.forEach {
            if (it.isChecked) {
                return true
            }
        }
        return false
    }

}
