/*
 * Drives a list of chapters that nest into a tree, where rows can be expanded and collapsed and
 * each row has a checkbox that may show a lock. Each RandomChapter holds its children in `list`,
 * and `item_type == 1` marks a leaf. `convert` draws each row and wires up its clicks. Every click
 * changes the `is_checked` flags in the tree, then `getCheckSize` walks the tree again to rebuild
 * `checkList` and `isSelectAll` before the listener is told. `expandMap` is shared with the caller
 * and maps a nesting level to the data index of the row expanded at that level, so expand and
 * collapse calls have to keep it in step.
 */
package com.lorlezo.module_tiku_online.adapter

import android.content.res.ColorStateList
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.bean.linetiku.RandomChapter
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

/**
 * `expandMap` holds at most one expanded row per level, keyed by level, with the row's index in
 * `data` as the value.
 */
class RandomChaptersAdapter(data: MutableList<MultiItemEntity>, var expandMap: HashMap<Int, Int>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {


    /**
     * Receives the data index of the row that was just expanded.
     */
    var mExpandListener: ((Int) -> Unit)? = null
    /**
     * Receives the number of checked leaves and the current `isSelectAll`, both recomputed by
     * `getCheckSize` just before each call.
     */
    private var mCheckChangeListener: ((Int, Boolean) -> Unit)? = null
    /**
     * Called in place of any checkbox change when a locked row is tapped.
     */
    private var mLockListener: (() -> Unit)? = null

    /**
     * Flipped by `setCheckAll`, and also overwritten as a side effect each time `getCheckedList`
     * runs.
     */
    var isSelectAll = false


    /**
     * Both view types use the same layout, and `convert` changes sizes, indents and colours per
     * type.
     */
    init {
        addItemType(0, R.layout.item_random_chapters_parent)
        addItemType(1, R.layout.item_random_chapters_parent)
    }


    fun setCheckChangeLis(mListener: (Int, Boolean) -> Unit) {
        mCheckChangeListener = mListener
    }

    fun setUnLockLis(mListener: (() -> Unit)?) {
        mLockListener = mListener
    }

    /**
     * Casts every entry to RandomChapter. The arrow's visibility depends on `item_type`, and
     * `itemViewType` picks the styling branch.
     */
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        val chapter = item as RandomChapter
        helper.setGone(R.id.tv_open, chapter.item_type != 1)
        when (helper.itemViewType) {
            0 -> {
                val layoutParams = helper.getView<View>(R.id.view_stub).layoutParams
                if (layoutParams is RelativeLayout.LayoutParams) {
                    // The indent grows with depth: at level 2 the stub is twice the pixel width of
                    // 15dp, and at level 0 it is 0.
                    layoutParams.width = if (chapter.level > 0) SizeUtils.dp2px(15f) * chapter.level else 0
                }
                val textView = helper.getView<TextView>(R.id.tv_title)
                textView?.run {
                    this.textSize = 15f
                    this.requestLayout()
                }
                val imgCb = helper.getView<TextView>(R.id.cb_one)
                imgCb?.run {
                    val layoutParams = this.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.width = SizeUtils.dp2px(23f)
                    layoutParams.height = SizeUtils.dp2px(23f)
                    this.layoutParams = layoutParams
                }

                helper.setBackgroundColor(R.id.tv_r_c_bottom_line, SkinManager.get().getColor(R.color.gray_eaeaea))
                helper.setText(R.id.tv_title, chapter.title)
                // A chapter with no children shows grey text and has no row click, so it can't be
                // expanded.
                if (chapter.list.isNullOrEmpty()) {
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.gray_999999)
                    helper.itemView.setOnClickListener(null)
                } else {
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.black_000000)
                    helper.itemView.setOnClickListener {
                        val pos = helper.layoutPosition
                        // Deeper expanded levels are collapsed first, then this row, and its level
                        // is removed so `expandMap` no longer points at it.
                        if (chapter.isExpanded) {
                            //收起不用管
                            collapseOther(chapter.level + 1)
                            this.collapse(pos, false)
                            if (expandMap.keys.contains(chapter.level)) {
                                expandMap.remove(chapter.level)
                            }
                        } else {
                            //把已展开的同层级的名称去掉
                            collapseOther(chapter.level)
                            // The index is read from `data` again after `collapseOther`, because
                            // collapsing a row above this one removes rows and shifts this row's
                            // position.
                            val indexOf = this.data.indexOf(chapter)
                            this.expand(indexOf, false)
                            expandMap[chapter.level] = indexOf
                            mExpandListener?.invoke(indexOf)
                        }
                    }
                }
                val arrow = helper.getView<TextView>(R.id.tv_open)
                if (chapter.isExpanded) {
                    SkinManager.get().setViewBackground(arrow, R.drawable.icon_tiku_find_intro_top_arrow)
                } else {
                    SkinManager.get().setViewBackground(arrow, R.drawable.icon_tiku_find_intro_down_arrow)
                }
                arrow.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.gray_999999))
                // A parent counts as locked if it is locked itself or if any descendant at any
                // depth is locked.
                val isHaveLock = chapter.is_unlock != "1" || checkChildHaveLock(chapter.list)

                // When the parent's box is tapped, the new state is pushed down to every
                // descendant, then the count is recomputed and all rows are redrawn.
                helper.getView<TextView>(R.id.cb_one).clickWithTrigger {
                    if (isHaveLock) {
                        mLockListener?.invoke()
                        return@clickWithTrigger
                    }
                    setCheckChange(chapter, !chapter.is_checked)
                    mCheckChangeListener?.invoke(getCheckSize(), isSelectAll)
                    notifyDataSetChanged()
                }
                // The parent's flag is derived on every bind: it becomes true only when every leaf
                // below it is checked, which replaces any value set earlier.
                chapter.is_checked = checkThisIsChecked(chapter)
                // The box has three looks: a lock (with a variant when some leaf is checked),
                // fully checked, or partly checked when only some leaves are checked.
                if (isHaveLock) {
                    if (checkChildIsChecked(chapter)) {
                        SkinManager.get().setViewBackground(helper.getView(R.id.cb_one), R.drawable.icon_select_lock_1)
                    } else {
                        SkinManager.get().setViewBackground(helper.getView(R.id.cb_one), R.drawable.icon_select_lock)
                    }
                } else {
                    if (chapter.is_checked) {
                        SkinManager.get().setViewBackground(helper.getView(R.id.cb_one), R.drawable.icon_select_yes)
                    } else {
                        if (checkChildIsChecked(chapter)) {
                            SkinManager.get().setViewBackground(helper.getView(R.id.cb_one), R.drawable.icon_select_yes_3)
                        } else {
                            SkinManager.get().setViewBackground(helper.getView(R.id.cb_one), R.drawable.icon_select_no)
                        }
                    }
                }
            }
            1 -> {
                val layoutParams = helper.getView<TextView>(R.id.view_stub).layoutParams
                if (layoutParams is RelativeLayout.LayoutParams) {
                    // With `item_level` 0 the stub width is 0.
                    layoutParams.width = SizeUtils.dp2px(15f) * chapter.item_level
                }
                helper.setGone(R.id.view_stub, chapter.item_level >= 1)
                val textView = helper.getView<TextView>(R.id.tv_title)
                textView?.run {
                    this.textSize = 14f
                    this.requestLayout()
                }
                val imgCb = helper.getView<TextView>(R.id.cb_one)
                imgCb?.run {
                    val layoutParams = this.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.width = SizeUtils.dp2px(21f)
                    layoutParams.height = SizeUtils.dp2px(21f)
                    this.layoutParams = layoutParams
                }
                helper.setText(R.id.tv_title, chapter.title)
                if (chapter.is_unlock != "1") {
                    SkinManager.get().setViewBackground(helper.getView(R.id.cb_one), R.drawable.icon_select_lock)
                } else {
                    if (chapter.is_checked) {
                        SkinManager.get().setViewBackground(helper.getView(R.id.cb_one), R.drawable.icon_select_yes)
                    } else {
                        SkinManager.get().setViewBackground(helper.getView(R.id.cb_one), R.drawable.icon_select_no)
                    }
                }
                val tv_r_c_bottom_line = helper.getView<TextView>(R.id.tv_r_c_bottom_line)
                // Leaves with `item_level` 0 get a white row and a lighter divider, while deeper
                // leaves get a grey row.
                if (chapter.item_level == 0) {
                    helper.setBackgroundColor(R.id.tv_r_c_bottom_line, SkinManager.get().getColor(R.color.gray_eaeaea))
                    SkinManager.get().setViewBackground(helper.itemView, R.color.white_ffffff)
                } else {
                    helper.setBackgroundColor(R.id.tv_r_c_bottom_line, SkinManager.get().getColor(R.color.color_eeeeee))
                    SkinManager.get().setViewBackground(helper.itemView, R.color.color_f6f6f6)
                }
                // Tapping the leaf's box or the whole row does the same thing: it toggles only
                // this leaf, unless the leaf is locked.
                helper.getView<TextView>(R.id.cb_one).clickWithTrigger {
                    if (chapter.is_unlock != "1") {
                        mLockListener?.invoke()
                        return@clickWithTrigger
                    }
                    chapter.is_checked = !chapter.is_checked
                    notifyDataSetChanged()
                    mCheckChangeListener?.invoke(getCheckSize(), isSelectAll)
                }
                helper.itemView.clickWithTrigger {
                    if (chapter.is_unlock != "1") {
                        mLockListener?.invoke()
                        return@clickWithTrigger
                    }
                    chapter.is_checked = !chapter.is_checked
                    notifyDataSetChanged()
                    mCheckChangeListener?.invoke(getCheckSize(), isSelectAll)
                }
            }
        }
    }

    /**
     * Flips select-all and applies it to the whole tree before reporting the new count.
     */
    fun setCheckAll() {
        isSelectAll = !isSelectAll
        changeAllCheckStatus()
        mCheckChangeListener?.invoke(getCheckSize(), isSelectAll)
        notifyDataSetChanged()
    }

    /**
     * With no argument it starts from every entry in `data`. Otherwise it recurses through
     * `child`, setting each node to `isSelectAll` whatever its lock state is.
     */
    private fun changeAllCheckStatus(child: RandomChapter? = null) {
        if (child == null) {
            data.forEach {
                if (it is RandomChapter) {
                    if (it.item_type == 1) {
                        it.is_checked = isSelectAll
                    } else {
                        it.is_checked = isSelectAll
                        it.list.forEach { child ->
                            changeAllCheckStatus(child)
                        }
                    }
                }
            }
        } else {
            if (child.item_type == 1) {
                child.is_checked = isSelectAll
            } else {
                child.is_checked = isSelectAll
                child.list.forEach {
                    changeAllCheckStatus(it)
                }
            }
        }
    }

    /**
     * Calling this rebuilds `checkList` and resets `isSelectAll`, so it has side effects.
     */
    fun getCheckSize(): Int {
        return getCheckedList().size
    }

    /**
     * One shared buffer: `getCheckedList` returns this same instance and clears it on the next
     * call.
     */
    private val checkList = ArrayList<RandomChapter>()

    /**
     * Only level-0 entries are walked, and their descendants are reached through `list`. Children
     * that also appear in `data` because they are expanded are therefore not counted twice.
     * `isSelectAll` stays true only if the data is not empty and no unchecked leaf is found.
     */
    fun getCheckedList(): MutableList<RandomChapter> {
        //1.先判断全选
        isSelectAll = true
        checkList.clear()
        if (data.isNullOrEmpty()) {
            isSelectAll = false
        }
        data.forEach {
            if (it is RandomChapter) {
                if (it.level == 0) {
                    getClickCheckList(it)
                }
            }
        }
        return checkList
    }

    /**
     * Only nodes with `item_type == 1` count. A non-leaf with an empty list adds nothing and does
     * not clear `isSelectAll`.
     */
    private fun getClickCheckList(item: RandomChapter) {
        if (item.item_type == 1) {
            if (item.is_checked) {
                checkList.add(item)
            } else {
                isSelectAll = false
            }
        } else {
            item.list.forEach {
                getClickCheckList(it)
            }
        }
    }

    fun collapseOther(level: Int) {
        // The keys are copied first so entries can be removed during the loop. Levels are
        // collapsed deepest first: for example, with {0:2, 1:5} and level 0, index 5 is collapsed
        // before index 2, because collapsing the lower row does not move the one above it.
        expandMap.keys.toList().filter { it >= level }.sortedDescending().forEach {
            expandMap[it]?.let { it1 ->
                this.collapse(it1, false, true)
                expandMap.remove(it)
            }
        }

    }

    /**
     * 根据点击的item，选中所有子标题
     */
    fun setCheckChange(item: RandomChapter, isCheck: Boolean) {
        // A locked node always ends up unchecked. The recursion still passes the original
        // `isCheck` down, so unlocked children under a locked node can still be checked.
        item.is_checked = isCheck && item.is_unlock == "1"
        if (!item.list.isNullOrEmpty()) {
            item.list.forEach {
                setCheckChange(it, isCheck)
            }
        }
    }

    /**
     * A node with no children returns its own flag. Otherwise the result is true only when every
     * leaf below is checked, and the loop stops at the first unchecked one.
     */
    private fun checkThisIsChecked(item: RandomChapter): Boolean {
        if (item.list.isNullOrEmpty()) {
            if (item.is_checked) {
                return true
            } else {
                return false
            }
        } else {
            var isSelected = true
            item.list.forEach {
                isSelected = checkThisIsChecked(it)
                if (!isSelected) {
                    return isSelected
                }
            }
            return isSelected
        }
    }

    /**
     * Returns true as soon as any leaf below is checked, so a mixed subtree gives true.
     */
    private fun checkChildIsChecked(item: RandomChapter): Boolean {
        if (item.list.isNullOrEmpty()) {
            if (item.is_checked) {
                return true
            } else {
                return false
            }
        } else {
            item.list.forEach {
                val b = checkChildIsChecked(it)
                if (b) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Looks only at level-0 entries and returns true if any of them, or any of their descendants,
     * has `is_unlock` other than "1".
     */
    fun checkHaveLock(): Boolean {
        data.forEach {
            if (it is RandomChapter && it.level == 0) {
                if (it.is_unlock != "1") {
                    return true
                }

                if (!it.list.isNullOrEmpty() && checkChildHaveLock(it.list)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Walks depth first and stops at the first node whose `is_unlock` is not "1". An empty list
     * gives false.
     */
    private fun checkChildHaveLock(list: List<RandomChapter>): Boolean {
        list.forEach {
            if (it.is_unlock != "1") {
                return true
            } else {
                if (!it.list.isNullOrEmpty()) {
                    val b = checkChildHaveLock(it.list)
                    if (b) {
                        return true
                    }
                }
            }
        }
        return false
    }
}
