/*
 * Shows ItemVideoBean rows as a collapsible tree. View types 0 and 1 are expandable group headers,
 * and type 2 is a playable video leaf indented by its level. expandMap holds, for each level, the
 * data index of the group that is open at that level. Opening a group first collapses any recorded
 * group at the same or a deeper level, so each level has at most one open group. A leaf tap finds
 * the leaf's parent, or its grandparent for deeper leaves, through getParentPosition and passes it
 * with the leaf to toPlayClick.
 */
package com.lorlezo.module_course.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.module_course.R
import com.wind.me.xskinloader.SkinManager

class CourseVideoCollectAdapter :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>{
    /**
     * The numbers 0, 1 and 2 must match the item types the beans report, or rows get no layout.
     * convert casts every item to ItemVideoBean, so the list may hold only that type.
     */
    constructor(data: MutableList<MultiItemEntity>):super(data){
        addItemType(0, R.layout.item_video_coll_level0)
        addItemType(1, R.layout.item_video_coll_level1)
        addItemType(2, R.layout.item_video_list)
    }

    var toPlayClick: ((videoListBean: ItemVideoBean?, subsetListBean: ItemVideoBean?) -> Unit)? =
        null

    fun setToPlayListener(listener: ((videoListBean: ItemVideoBean?, subsetListBean: ItemVideoBean?) -> Unit)?) {
        this.toPlayClick = listener
    }

    /**
     * Maps a level to the data index of the open group at that level. For example, opening a
     * level-0 group at index 2 and then a level-1 group at index 4 gives {0:2, 1:4}.
     */
    var expandMap = HashMap<Int, Int>()

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        val bean = item as ItemVideoBean
        when (helper.itemViewType) {
            0 -> {
                helper.getView<TextView>(R.id.tv_title).requestLayout()
                helper.setText(R.id.tv_title, bean.title)
                helper.setText(R.id.tv_count, "${bean.count}个视频")
                // count is compared as the string "0". An empty group is greyed out, and its click
                // listener is cleared because the recycled view may still carry one from another
                // row.
                if (bean.count == "0") {
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.gray_999999)
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_count), R.color.gray_999999)
                    helper.itemView.setOnClickListener(null)
                } else {

                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.gray_333333)
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_count), R.color.gray_333333)
                    helper.itemView.setOnClickListener {
                        // Closing a group first closes the open descendants recorded at deeper
                        // levels, then the group itself, then drops its own level entry. Opening a
                        // group closes the open group at the same level and any deeper ones.
                        val pos = helper.layoutPosition
                        if (bean.isExpanded) {
                            collapseOther(bean.level + 1)
                            collapse(pos, false)
                            if (expandMap.keys.contains(bean.level)) {
                                expandMap.remove(bean.level)
                            }
                        } else {
                            collapseOther(bean.level)
                            // The index is looked up with indexOf after collapseOther has run,
                            // because those collapses can remove rows above this one and shift its
                            // position.
                            val indexOf = data.indexOf(bean)
                            expand(indexOf, false)
                            expandMap[bean.level] = indexOf
                        }
                    }
                }
                if (bean.isExpanded) {
                    SkinManager.get().setViewBackground(helper.getView<View>(R.id.tv_open), R.drawable.icon_one_list_down)
                } else {
                    SkinManager.get().setViewBackground(helper.getView<View>(R.id.tv_open), R.drawable.ico_ti_ku_down)
                }
            }
            1 -> {
                val layoutParams: ViewGroup.LayoutParams =
                    helper.getView<View>(R.id.view_stub).layoutParams
                // Indents the header by 21 dp per level, so level 1 gets 21 dp. The width is set
                // only when the stub sits in a RelativeLayout.
                if (layoutParams is RelativeLayout.LayoutParams) {
                    val lp = layoutParams as RelativeLayout.LayoutParams?

                    lp?.width = SizeUtils.dp2px(21f) * bean.level
                }
                helper.getView<TextView>(R.id.tv_title).requestLayout()
                helper.setText(R.id.tv_title, bean.title)
                helper.setText(R.id.tv_count, "${bean.count}个视频")

                if (bean.count == "0") {
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.gray_999999)
                    helper.itemView.setOnClickListener(null)

                } else {
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.gray_333333)
                    helper.itemView.setOnClickListener {
                        val pos = helper.layoutPosition
                        if (bean.isExpanded) {
                            collapseOther(bean.level + 1)
                            collapse(pos, false)
                            if (expandMap.keys.contains(bean.level)) {
                                expandMap.remove(bean.level)
                            }
                        } else {
                            collapseOther(bean.level)
                            val indexOf = data.indexOf(bean)
                            expand(indexOf, false)
                            expandMap[bean.level] = indexOf
                        }
                    }
                }

                if (bean.isExpanded) {
                    SkinManager.get().setViewBackground(helper.getView<View>(R.id.tv_open), R.drawable.icon_two_llist_down)

                } else {
                    SkinManager.get().setViewBackground(helper.getView<View>(R.id.tv_open), R.drawable.icon_one_list_close)
                }

            }
            2 -> {
                helper.setGone(R.id.cb_video, false)
                val layoutParams: ViewGroup.LayoutParams =
                    helper.getView<View>(R.id.view_stub).layoutParams
                // Leaves are indented by 21 dp times the larger of their level and 1, so level 0
                // and level 1 both get 21 dp and level 2 gets 42 dp.
                if (layoutParams is RelativeLayout.LayoutParams) {
                    val lp = layoutParams as RelativeLayout.LayoutParams?
                    lp?.width = SizeUtils.dp2px(21f) * if (bean.level > 1) bean.level else 1
                }

                helper.setGone(R.id.view_stub, true)
                helper.getView<TextView>(R.id.tv_title).requestLayout()
                helper.setText(R.id.tv_title, bean.title)
                helper.itemView.clickWithTrigger {
                    try {
                        // Level 1 passes its direct parent, and level 0 passes null as the list
                        // bean. Any exception thrown by the parent lookups or the cast is caught,
                        // and the tap then does nothing.
                        if (bean.level > 1) {
                            // deeper items play under their grandparent entry
                            val parent = data[getParentPosition(bean)]
                            val videoListBean = data[getParentPosition(parent)] as ItemVideoBean
                            toPlayClick?.invoke(videoListBean, bean)
                        } else if (bean.level == 1) {
                            val videoListBean = data[getParentPosition(bean)] as ItemVideoBean
                            toPlayClick?.invoke(videoListBean, bean)
                        } else {
                            toPlayClick?.invoke(null, bean)
                        }
                    } catch (e: Exception) {
                    }
                }

            }
            else -> {
            }
        }
    }

    /**
     * Collapses every recorded group at a level greater than or equal to level, deepest first, and
     * removes those entries. For example, collapseOther(1) on {0:2, 1:4} collapses index 4 and
     * leaves {0:2}. Collapsing the deeper groups first removes only rows after the shallower
     * group, so the index stored for that group stays valid.
     */
    fun collapseOther(level: Int) {
        for (key in expandMap.keys.toList().filter { it >= level }.sortedDescending()) {
            if (expandMap[key] != null) {
                collapse(expandMap[key]!!, false, true)
                expandMap.remove(key)
            }
        }
    }

    /**
     * Like collapseOther, but for every level, so expandMap ends up empty.
     */
    fun collapseAll() {
        for (key in expandMap.keys.toList().sortedDescending()) {
            if (expandMap[key] != null) {
                collapse(expandMap[key]!!, false, true)
                expandMap.remove(key)
            }
        }
    }
}
