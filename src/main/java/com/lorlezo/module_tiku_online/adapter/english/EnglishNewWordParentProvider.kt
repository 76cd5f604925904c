/*
 * Binds a chapter row of the new-word list: the title, a word count shown as question_num followed
 * by 词, and two cross-fading arrows that reflect whether the chapter is expanded. A tap on the row
 * expands or collapses it and passes payload 110. The payload overload of convert answers that
 * value by animating only the arrows. Chapters without child nodes show a toast instead of
 * opening.
 */
package com.lorlezo.module_tiku_online.adapter.english

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.bean.online.EnglishChapterBean
import com.lorlezo.lib_model.util.AntiShake
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

/**
 * 一级节点
 */
class EnglishNewWordParentProvider : BaseNodeProvider() {

    override val itemViewType: Int
        get() = 1

    override val layoutId: Int
        get() = R.layout.item_english_n_word_parent

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val data = item as EnglishChapterBean
        // Both arrows stay visible, and setArrowSpin hides one of them through alpha.
        helper.setGone(R.id.iv_open_type, false)
        helper.setGone(R.id.iv_open_type1, false)
        helper.getView<TextView>(R.id.tv_i_n_w_title).text = data?.title
        helper.getView<TextView>(R.id.tv_i_n_w_num).text = "${data.question_num}词"
        // Full binds set the arrows instantly to match isExpanded.
        setArrowSpin(helper, item, false)
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode, payloads: List<Any>) {
        for (payload in payloads) {
            // Only payload 110, the value passed by onClick, triggers the animated arrow change.
            // Other payloads leave the row as it is.
            if (payload is Int && payload == 110) {
                // 增量刷新，使用动画变化箭头
                setArrowSpin(helper, item, true)
            }
        }
    }

    /**
     * Expanded means iv_open_type is at 180 and transparent while iv_open_type1 is at 0 and
     * opaque; collapsed is the reverse. With isAnimate both arrows move over 200 ms with
     * deceleration, and otherwise the values are set at once.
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
                    .setInterpolator(DecelerateInterpolator()).rotation(180f)
                    .alpha(0f).start()
            } else {
                arrowView.rotation = 0f
                arrowView.alpha = 1f
                errorArrowView.rotation = 180f
                errorArrowView.alpha = 0f
            }
        }
    }

    val shakeUtils = AntiShake()

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        // Drops the tap when check returns true for this view id with 500L, before any expand or
        // collapse work.
        if (shakeUtils.check(view.id, 500L)) {
            return
        }
        val entity = data as EnglishChapterBean
        val childNode = entity.childNode
        // A null or empty child list leaves nothing to show, so the row stays closed.
        if (childNode == null || childNode.size == 0) {
            ToastUtils.showShort("该章节暂无题目")
            return
        }
        // Collapse and expand both pass 110, so the arrows animate through the payload convert.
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

    /**
     * This provider adds no child view ids, so taps on the row arrive in onClick.
     */
    override fun onChildClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
    }

}
