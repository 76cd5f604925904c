/*
 * Drives an expandable, multi-level chapter list with tri-state checkboxes on top of the base
 * adapter's expand/collapse. Rows of view type 0 are parents and rows of type 1 are leaves.
 * expandMap holds, for each level, the adapter index of its open row, so opening a row first
 * closes the open row at the same level and every deeper one. Check state lives on each
 * ReworkChapter.is_checked. Ticking a parent cascades to all its descendants, and each parent's
 * icon is recomputed from its leaves on every bind. After each change the listener receives the
 * checked-leaf count from getCheckedList and the isSelectAll flag that call recomputes.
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
import com.lorlezo.lib_model.bean.linetiku.ReworkChapter
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

/**
 * expandMap maps a nesting level to the data index of the row currently expanded at that level. It
 * is shared with the caller and edited in place.
 */
class ReworkChaptersAdapter(data: List<MultiItemEntity>, var expandMap: HashMap<Int, Int>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /**
     * Receives the data index of a row just after it is expanded.
     */
    var mExpandListener: ((position: Int) -> Unit)? = null
    private var mCheckChangeListener: ((Int,Boolean) -> Unit)? = null
    /**
     * Toggled by setCheckAll and overwritten by every getCheckedList call, which sets it true only
     * when no leaf is left unchecked.
     */
    var isSelectAll: Boolean = false
    /**
     * Reused buffer that getCheckedList clears and refills, so any list it returned earlier
     * changes on the next call.
     */
    private val checkList = ArrayList<ReworkChapter>()

    /**
     * Both view types inflate the same layout. convert restyles the row by type: indent, text
     * size, checkbox size and background.
     */
    init {
        addItemType(0, R.layout.item_random_chapters_parent)
        addItemType(1, R.layout.item_random_chapters_parent)
    }

    fun setCheckChangeLis(mListener: ((Int,Boolean) -> Unit)) {
        mCheckChangeListener = mListener
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        val mEntity = item as ReworkChapter
        // With this library's setGone(id, visible), the expand arrow is visible only when
        // item_type is not 1.
        helper.setGone(R.id.tv_open, item.item_type != 1)
        when (helper.itemViewType) {
            0 -> {
                if (mEntity.level >= 0) {
                    val lp = helper.getView<View>(R.id.view_stub).layoutParams
                    if (lp is RelativeLayout.LayoutParams) {
                        // The indent grows by 15dp per level, so a level-2 parent gets a spacer
                        // 30dp wide, converted to px.
                        lp.width = SizeUtils.dp2px(15f) * mEntity.level
                    }
                }
                val tv = helper.getView<TextView>(R.id.tv_title)
                tv?.let {
                    it.textSize = 15f
                    it.requestLayout()
                }

                val cb =helper.getView<TextView>(R.id.cb_one)
                cb?.let {
                    val lp = it.layoutParams as RelativeLayout.LayoutParams
                    lp.width = SizeUtils.dp2px(23f)
                    lp.height = SizeUtils.dp2px(23f)
                    it.layoutParams = lp
                }

                helper.setBackgroundColor(R.id.tv_r_c_bottom_line,SkinManager.get().getColor(R.color.gray_eaeaea))
                helper.setText(R.id.tv_title, mEntity.title)
                // A parent with no children is greyed out and loses its click handler, so it can
                // never be expanded.
                if (mEntity.list.isNullOrEmpty()) {
                    SkinManager.get().setTextViewColor(helper.getView<View>(R.id.tv_title),R.color.gray_999999)
                    helper.itemView.setOnClickListener(null)
                } else {
                    SkinManager.get().setTextViewColor(helper.getView<View>(R.id.tv_title),R.color.black_000000)
                    helper.itemView.setOnClickListener {
                        // Captured before anything collapses. The expand branch instead looks the
                        // row up again after collapseOther, because closing rows above it can
                        // shift its position.
                        val pos = helper.layoutPosition
                        if (mEntity.isExpanded) {
                            // 在收起时需要将其下面的所有都收起来
                            collapseOther(mEntity.level + 1)
                            collapse(pos, false)
                            if (expandMap.keys.contains(mEntity.level)) {
                                expandMap.remove(mEntity.level)
                            }
                        } else {
                            // 收取同级别的
                            collapseOther(mEntity.level)
                            // Re-reads the index after collapseOther has run, so the value stored
                            // and passed to the listener matches the row's current place in data.
                            val index = data.indexOf(mEntity)
                            expand(index, false)
                            expandMap[mEntity.level] = index
                            mExpandListener?.invoke(index)
                        }
                    }
                }
                val openTv = helper.getView<TextView>(R.id.tv_open)
                if(mEntity.isExpanded){
                    SkinManager.get().setViewBackground(openTv,R.drawable.icon_tiku_find_intro_top_arrow)
                }else{
                    SkinManager.get().setViewBackground(openTv,R.drawable.icon_tiku_find_intro_down_arrow)
                }
                openTv.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.gray_999999))

                // Pushes the new state down the whole subtree, reports the new count, then redraws
                // every row so ancestors refresh their tri-state icons.
                helper.getView<TextView>(R.id.cb_one).clickWithTrigger {
                    setCheckChange(mEntity, !mEntity.is_checked)
                    mCheckChangeListener?.invoke(getCheckSize(),isSelectAll)
                    notifyDataSetChanged()
                }
                // The stored flag is replaced on each bind by whether all leaves below are
                // checked, so a parent never shows checked while any leaf is unchecked.
                mEntity.is_checked = checkThisIsChecked(mEntity)
                if (mEntity.is_checked) {
                    SkinManager.get().setViewBackground(helper.getView<View>(R.id.cb_one),R.drawable.icon_select_yes)
                } else {
                    // When not fully checked but at least one leaf below is checked, the
                    // partial-selection icon is shown.
                    if(checkChildIsChecked(mEntity)){
                        SkinManager.get().setViewBackground(helper.getView<View>(R.id.cb_one),R.drawable.icon_select_yes_3)
                    }else{
                        SkinManager.get().setViewBackground(helper.getView<View>(R.id.cb_one),R.drawable.icon_select_no)
                    }
                }
            }
            1 -> {
                // Leaf rows indent by item_level rather than level. setGone keeps the spacer
                // visible only when item_level is at least 1.
                val lp = helper.getView<TextView>(R.id.view_stub).layoutParams
                if (lp is RelativeLayout.LayoutParams) {
                    lp.width = SizeUtils.dp2px(15f) * mEntity.item_level
                }
                helper.setGone(R.id.view_stub, mEntity.item_level >= 1)
                val tv = helper.getView<TextView>(R.id.tv_title)
                tv?.let {
                    it.textSize = 14f
                    it.requestLayout()
                }

                val cb =helper.getView<TextView>(R.id.cb_one)
                cb?.let {
                    val lp = it.layoutParams as RelativeLayout.LayoutParams
                    lp.width = SizeUtils.dp2px(21f)
                    lp.height = SizeUtils.dp2px(21f)
                    it.layoutParams = lp
                }
                helper.setText(R.id.tv_title, mEntity.title)
                if (mEntity.is_checked) {
                    SkinManager.get().setViewBackground(helper.getView<View>(R.id.cb_one),R.drawable.icon_select_yes)
                } else {
                    SkinManager.get().setViewBackground(helper.getView<View>(R.id.cb_one),R.drawable.icon_select_no)
                }
                val lineTv = helper.getView<TextView>(R.id.tv_r_c_bottom_line)
                // Leaves at item_level 0 get a white background and darker divider. Nested leaves
                // get a grey background and lighter divider.
                if(mEntity.item_level == 0){
                    helper.setBackgroundColor(R.id.tv_r_c_bottom_line,SkinManager.get().getColor(R.color.gray_eaeaea))
                    SkinManager.get().setViewBackground(helper.itemView,R.color.white_ffffff)
                }else{
                    helper.setBackgroundColor(R.id.tv_r_c_bottom_line,SkinManager.get().getColor(R.color.color_eeeeee))
                    SkinManager.get().setViewBackground(helper.itemView,R.color.color_f6f6f6)
                }
                // The checkbox and the whole row both toggle only this leaf. The redraw comes
                // before the callback, and parents pick up the change in their next convert.
                helper.getView<TextView>(R.id.cb_one).clickWithTrigger {
                    mEntity.is_checked = !mEntity.is_checked
                    notifyDataSetChanged()
                    mCheckChangeListener?.invoke(getCheckSize(),isSelectAll)
                }
                helper.itemView.clickWithTrigger {
                    mEntity.is_checked = !mEntity.is_checked
                    notifyDataSetChanged()
                    mCheckChangeListener?.invoke(getCheckSize(),isSelectAll)
                }
            }
        }
    }

    /**
     * 全选/全不选
     */
    fun setCheckAll() {
        // Flips the target state, writes it to every node, then reports. The count is recomputed
        // by getCheckedList, which also resets isSelectAll from the actual leaves.
        isSelectAll = !isSelectAll
        changeAllCheckStatus()
        mCheckChangeListener?.invoke(getCheckSize(),isSelectAll)
        notifyDataSetChanged()
    }

    /**
     * 修改所有条目的选中情况
     */
    private fun changeAllCheckStatus(child: ReworkChapter? = null) {
        // A null argument means start from the top-level data. Otherwise the given node is set and
        // the call recurses through its list until it reaches the type-1 leaves.
        if (child == null) {
            data.forEach {
                if (it is ReworkChapter) {
                    if (it.item_type == 1) {
                        it.is_checked = isSelectAll
                    } else {
                        it.is_checked = isSelectAll
                        it.list.forEach {
                            changeAllCheckStatus(it)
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

    fun getCheckSize():Int{
        return getCheckedList().size
    }
    /**
     * Starts from isSelectAll = true, and any unchecked leaf found turns it false. Empty data also
     * yields false.
     */
    fun getCheckedList(): List<ReworkChapter> {
        isSelectAll = true
        checkList.clear()
        if (data.isNullOrEmpty()) {
            isSelectAll = false
        }
        data.forEach {
            if (it is ReworkChapter) {
                // Only level-0 roots are walked. Expanded children also sit in data, so walking
                // every entry would count their leaves twice.
                if (it.level == 0) {
                    getClickCheckList(it)
                }
            }
        }

        return checkList
    }

    private fun getClickCheckList(item: ReworkChapter) {
        // Only type-1 leaves are collected. Other nodes are never added themselves and only
        // recurse into their list.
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

    /***
     * 折叠当前层级及更深层级的已展开条目
     */
    fun collapseOther(level: Int) {
        // Keys are processed from deepest level to shallowest. Deeper open rows sit later in data,
        // so collapsing them first keeps the shallower stored indices valid. Example: with {0:2,
        // 1:5, 2:7}, collapseOther(1) collapses 7, then 5, leaving {0:2}.
        expandMap.keys.filter { it >= level }
                .sortedDescending()
                .forEach { key ->
                    expandMap[key]?.let {
                        collapse(it, false, true)
                        expandMap.remove(key)
                    }
                }
    }

    /**
     * Sets the node and, recursively, every descendant to the same value.
     */
    private fun setCheckChange(item: ReworkChapter, isCheck: Boolean) {
        item.is_checked = isCheck
        if (!item.list.isNullOrEmpty()) {
            item.list.forEach {
                setCheckChange(it, isCheck)
            }
        }
    }

    /**
     * Returns true only when every childless node in the subtree is checked. For a node without
     * children, its own flag decides.
     */
    private fun checkThisIsChecked(item: ReworkChapter): Boolean {
        if (item.list.isNullOrEmpty()) {
            if (!item.is_checked) {
                return false
            }
        } else {
            item.list.forEach {
                if (!checkThisIsChecked(it)) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Returns true as soon as any childless node in the subtree is checked. Combined with
     * checkThisIsChecked, this gives the partial-selection state.
     */
    private fun checkChildIsChecked(item: ReworkChapter): Boolean {
        if (item.list.isNullOrEmpty()) {
            if (item.is_checked) {
                return true
            }
        } else {
            item.list.forEach {
                if (checkChildIsChecked(it)) {
                    return true
                }
            }
        }
        return false
    }


}
