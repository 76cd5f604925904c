/*
 * Shows notes in two levels. Type 2 rows are expandable title headers and type 3 rows are note
 * entries with time, date, content, and edit, delete and play actions. Every item is treated as an
 * `ItemVideoBean`. Tapping a header toggles expand or collapse through the base adapter, and
 * `expandMap` records which header position is open at each level. The host calls `removeItem` and
 * `editItem` with a `CourseNotes` whose id picks the note to update.
 */
package com.lorlezo.module_course.adapter

import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.bean.course.CourseNotes
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.module_course.R

class VideoNotesDetailsAdapter(data: MutableList<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        // The cast is unchecked, so any item that is not an `ItemVideoBean` throws
        // `ClassCastException` here.
        val itemVideoBean = item as ItemVideoBean
        when (helper.itemViewType) {
            2 -> {
                helper.getView<TextView>(R.id.tv_title).requestLayout()
                helper.setText(R.id.tv_title, itemVideoBean.title)
                helper.itemView.setOnClickListener {
                    // The position is read when the tap happens, not at bind time. It therefore
                    // accounts for rows added or removed by earlier expands.
                    val pos = helper.layoutPosition
                    if (itemVideoBean.isExpanded) {
                        collapse(pos, false)
                        if (expandMap.keys.contains(itemVideoBean.level)) {
                            expandMap.remove(itemVideoBean.level)
                        }
                    } else {
                        // Expanding uses the item's index in `data`. Collapsing uses the view's
                        // layout position.
                        val selectPos = data.indexOf(itemVideoBean)
                        expand(selectPos, false)
                        // A level keeps only one entry, so a second expanded header at the same
                        // level overwrites the first position.
                        expandMap[itemVideoBean.level] = selectPos
                    }
                }
                val tvOpen = helper.getView<TextView>(R.id.tv_open)
                // Both branches set the rotation because row views are recycled. A reused view
                // would otherwise keep the arrow angle of its previous item.
                if (itemVideoBean.isExpanded) {
                    tvOpen.rotation = 180F
                } else {
                    tvOpen.rotation = 0F
                }
            }
            3 -> {
                helper.setText(
                    R.id.tv_v_n_time,
                    TimeUtil.secToTime(
                        itemVideoBean.vod_time.checkNullOrEmptyReturn0().toInt()
                    )
                )
                helper.setText(R.id.tv_v_n_data, itemVideoBean.ctime)
                helper.setText(R.id.tv_v_n_content, itemVideoBean.content)
                helper.getView<TextView>(R.id.tv_v_n_edit).clickWithTrigger {
                    editClickListener?.invoke(itemVideoBean)
                }
                helper.getView<TextView>(R.id.tv_v_n_delete).clickWithTrigger {
                    deleteClickListener?.invoke(itemVideoBean)
                }
                helper.getView<LinearLayout>(R.id.xll_v_n_time).clickWithTrigger {
                    toPlayListener?.invoke(itemVideoBean)
                }
            }
        }
    }

    private var deleteClickListener: ((ItemVideoBean) -> Unit)? = null
    fun setOnDeleteClickLis(click: ((ItemVideoBean) -> Unit)?) {
        this.deleteClickListener = click
    }

    private var editClickListener: ((ItemVideoBean) -> Unit)? = null
    fun setOnEditClickLis(click: ((ItemVideoBean) -> Unit)?) {
        this.editClickListener = click
    }

    private var toPlayListener: ((ItemVideoBean) -> Unit)? = null
    fun setOnToPlayLis(click: ((ItemVideoBean) -> Unit)?) {
        this.toPlayListener = click
    }

    /**
     * Registers layouts for view types 2 and 3 only. These are the two cases that `convert` binds.
     */
    init {
        addItemType(
            2,
            R.layout.item_vod_photo_level0
        )
        addItemType(
            3,
            R.layout.item_vod_note
        )
    }

    /**
     * Maps a header's `level` to its index in `data`. An entry is added on expand and removed on
     * collapse.
     */
    private val expandMap = HashMap<Int, Int>()

    fun removeItem(bean: CourseNotes){
        data.forEach {
            val itemVideoBean=it as ItemVideoBean
            val pos = data.indexOf(it)
            if (itemVideoBean.id == bean.id) {
                // The parent index is taken before the note is removed. A parent comes before its
                // children, so for example a header at 4 and a note at 5 leaves the header still
                // at 4 after `remove(5)`.
                val subPos = getParentPosition(it)
                // The range check guards against `indexOf` returning -1.
                if (pos in 0 until data.size) {
                    remove(pos)
                }
                // Drop the parent title once its last note is gone
                if (subPos in 0 until data.size) {
                    val item2 = data[subPos]
                    if (item2 is ItemVideoBean) {
                        if (item2.subItems.isNullOrEmpty()) {
                            remove(subPos)
                        }
                    }
                }
                // This returns from `removeItem` itself, so `forEach` stops right after the list
                // has been changed. Only the first note with a matching id is removed.
                return
            }
        }
    }

    fun editItem(bean: CourseNotes){
        data.forEach {
            val itemVideoBean=it as ItemVideoBean
            val pos = data.indexOf(it)
            if (itemVideoBean.id == bean.id) {
                if (pos in 0 until data.size){
                    // Only `content` is copied from the `CourseNotes`; the other fields stay as
                    // they were. Notifying just this position redraws that single row.
                    itemVideoBean.content=bean.content
                    notifyItemChanged(pos)
                }
                // Stops at the first matching id. A `bean` whose id matches nothing leaves the
                // list unchanged.
                return
            }
        }
    }
}
