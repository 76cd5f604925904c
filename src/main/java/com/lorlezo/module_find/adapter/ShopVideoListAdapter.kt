/*
 * Binds a course tree of parent chapters, child chapters and video rows to a RecyclerView through
 * the BRVAH multi-item adapter, using view types 0, 1 and 2. A chapter row either expands or
 * collapses its subtree with the library's expand/collapse, or passes a list of videos to the
 * toVideoPlay callback. Video rows show duration, study progress and quiz count, and they call the
 * same callback. expandMap holds, per level, the position of the open row, and collapseOther uses
 * it so only one branch per level stays open. While expendStatus is false, getItemCount cuts the
 * list after limitCount top-level entries.
 */
package com.lorlezo.module_find.adapter

import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.extensions.checkLessThan0Return0
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.module_find.R

class ShopVideoListAdapter(data: MutableList<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    /**
     * Gets a list, a title, a flag and an id. Video rows pass the whole data list, an empty title,
     * true and their own id. Chapter rows pass their videos, their title, false and an empty id.
     */
    var toVideoPlay:  ((List<ItemVideoBean>, String, Boolean, String) -> Unit)? = null
    private var expendStatus = false
    private var isBigClass = false

    fun setIsBigClass(big: Boolean) {
        isBigClass = big
    }

    /**
     * Flips between the full list and the truncated one and returns the new state.
     * notifyDataSetChanged is needed because getItemCount changes with this flag.
     */
    fun setExpendStatus(): Boolean {
        expendStatus = !expendStatus
        notifyDataSetChanged()
        return expendStatus
    }

    /**
     * Maps an expanded row's level to the position it was expanded at. Clicks keep it in step with
     * expand/collapse, and setNewData clears it because the positions refer to the old list.
     */
    val expandMap = HashMap<Int, Int>()
    /**
     * Number of top-level entries kept while the list is not expanded.
     */
    private var limitCount = 5
    private var uploadStatus="1"

    override fun getItemCount(): Int {
        var all = 0
        var two = 0
        // collapsed: show the first limitCount top-level items and their children
        for (it in data) {
            // Every data entry must be an ItemVideoBean, because this cast is unchecked.
            val item = (it as ItemVideoBean)
            if (all < limitCount) {
                if (item.item_level == 0) all += 1
            } else if (all != limitCount || item.item_level == 0) {
                break
            }
            two += 1
        }
        return  if (expendStatus) data.size else two
    }


    init {
        addItemType(0, R.layout.item_video_parent_shop)
        addItemType(1, R.layout.item_video_child_shop)
        addItemType(2, R.layout.item_video_shop)
    }

    fun setVideoPlayListener(toVideo:  ((List<ItemVideoBean>, String, Boolean, String) -> Unit)?) {
        this.toVideoPlay = toVideo
    }

    fun setUploadStatus(status: String) {
        uploadStatus = status
    }

    override fun setNewData(data: MutableList<out MultiItemEntity>?) {
        expandMap.clear()
        super.setNewData(data)
    }

    override fun convert(holder: BaseViewHolder, item1: MultiItemEntity) {
        val item = item1 as? ItemVideoBean ?: return
        val childLevel = item.getChildLevel()
        // whether the item has a further level to expand instead of playing videos directly
        val nonetError = childLevel > 3 || (childLevel == 3 && item.list?.get(0)?.list?.get(0)?.isVideo() != true)
        // The same test one level shallower: childLevel above 2, or exactly 2 with a first child
        // that is not a video. A null list also makes the isVideo check differ from true.
        val nonetError1 = childLevel > 2 || (childLevel == 2 && item.list?.get(0)?.isVideo() != true)
        when (holder.itemViewType) {
            2 -> {
                holder.setText(R.id.tv_video_name, item.title)
                // In BRVAH 2.x, setGone(id, true) means visible, so the separator shows on every
                // row except position 0.
                holder.setGone(R.id.tv_video_line, holder.layoutPosition != 0)

                val timeBuilder = StringBuffer()
                // duration is in seconds and is turned into milliseconds for the formatter.
                // Negative values are first replaced by 0.
                timeBuilder.append(TimeUtil.getLongElapseTimeForShow7(item.duration.checkLessThan0Return0().toLong() * 1000))

                val studyIng = item.vod_speed.checkLessThan0Return0()
                    .toInt() // 观看到的时间
                val studyEnd =
                    item.duration.checkLessThan0Return0().toInt() // 总时间
                if (studyIng != 0 && studyEnd != 0) {// 开始观看
                    // Progress within 2 seconds of the end counts as finished. For example, 2998
                    // of 3000 seconds shows 100%.
                    if (studyIng >= studyEnd - 2) {// 观看完成
                        timeBuilder.append(" 已学：").append("100%")
                    } else { // 未观看完
                        val percent = (studyIng * 100 / studyEnd)
                        // Integer division can round small progress down to 0 or 1. For example,
                        // 30 of 3000 gives 1, so any progress below 2% is shown as 1%.
                        if (percent < 2) {
                            timeBuilder.append(" 已学：").append("1%")
                        } else timeBuilder.append(" 已学：").append(percent).append("%")
                    }
                }

                val question = item.question_num.checkNullOrEmptyReturn0()
                // The quiz suffix is added only when the question count is not "0". It shows the
                // answered count over the raw question_num.
                if (!question.equals("0")) {
                    val exam = item.user_answer_num.checkNullOrEmptyReturn0()
                    timeBuilder.append("|已测验").append(exam).append("/").append(item.question_num)
                }
                holder.setText(
                    R.id.tv_video_duration,
                    timeBuilder
                )//总时长 ，已学时间，已测试次数/总次数

                // Positions 0 to 2 are always playable. From position 3 on, a row needs is_unlock
                // == "1", or it shows the lock instead of the play icon.
                if (holder.layoutPosition >= 3 && item.is_unlock != "1") {
                    holder.setGone(R.id.iv_video_play, false)
                    holder.setGone(R.id.tv_video_clock, true)
                } else {
                    holder.setGone(R.id.iv_video_play, true)
                    holder.setGone(R.id.tv_video_clock, false)
                }

                holder.itemView.clickWithTrigger {
                    // The lock is checked again with the position at click time, because the row
                    // may have moved since it was bound.
                    if (holder.layoutPosition >= 3 && item.is_unlock != "1") {
                        ToastUtils.showShort("此视频不支持试看哦~")
                    } else {
                        toVideoPlay?.invoke(
                            data as MutableList<ItemVideoBean>,
                            "",
                            true,
                            item.id
                        )
                    }
                }

            }


            1 -> {
                val arrow = holder.getView<TextView>(R.id.tv_open)
                val thumb = holder.getView<TextView>(R.id.tv_thumb).layoutParams
                if (thumb is LinearLayout.LayoutParams) {
                    // Indents by 19dp for each level past 1. For example, level 3 gets a 38dp
                    // spacer.
                    thumb.width = SizeUtils.dp2px(19f) * (item.level - 1)
                }
                holder.setText(R.id.tv_chapter_name, item.title)
                holder.setText(R.id.tv_video_count, "${item.count}课时")

                when {
                    nonetError -> {
                        holder.setGone(R.id.tv_open, true)
                        holder.setGone(R.id.tv_arrow, false)
                    }// 有下一级
                    else -> {
                        holder.setGone(R.id.tv_open, false)
                        holder.setGone(R.id.tv_arrow, true)
                    }// 没有下一级
                }
                // An arrow turned 180 degrees marks an expandable row that is currently open.
                if (nonetError && item.isExpanded) arrow.rotation = 180f else arrow.rotation = 0f

                holder.itemView.clickWithTrigger {
                    if (nonetError) {/*for open next level*/
                        val pos = holder.layoutPosition
                        if (item.isExpanded) {
                            // Deeper open rows are closed before this one, so their stored
                            // positions are still valid when collapse runs.
                            collapseOther(item.level + 1)
                            collapse(pos, false)
                            if (expandMap.keys.contains(item.level)) expandMap.remove(item.level)

                        } else {
                            // Closes any open row at this level or deeper, so only one sibling
                            // branch stays open. Expanding uses the data index, and that index is
                            // then stored for the later collapse.
                            collapseOther(item.level)
                            val indexOf = data.indexOf(item)
                            expand(indexOf, false)
                            expandMap[item.level] = indexOf
                        }
                    } else {/*for  open video*/
                        if (item.list?.isNotEmpty()==true) {
                            // When the item has deeper content, its children are passed as the
                            // playlist. Otherwise the item itself is wrapped as a one-entry list.
                            if (nonetError1) {
                                toVideoPlay?.invoke(
                                    item.list ?: arrayListOf(),
                                    item.title,
                                    false,
                                    ""
                                )
                            } else toVideoPlay?.invoke(
                                arrayListOf(item),
                                item.title,
                                false,
                                ""
                            )

                        } else {
                            ToastUtils.showShort("没有找到视频，可能是还未上传或未到开放时间")
                        }
                    }
                }
            }

            0 -> {
                val arrow = holder.getView<TextView>(R.id.tv_open)
                holder.setText(R.id.tv_chapter_name, item.title)
                holder.setText(R.id.tv_video_count, "${item.count}课时")

                when {
                    // In big-class mode a top-level row can already expand at the shallower
                    // nonetError1 test. The same condition decides the arrow and the click action
                    // below.
                    item.level == 0 && isBigClass && nonetError1 -> {
                        holder.setGone(R.id.tv_open, true)
                        holder.setGone(R.id.tv_arrow, false)
                    }
                    nonetError -> {
                        holder.setGone(R.id.tv_open, true)
                        holder.setGone(R.id.tv_arrow, false)
                    }
                    else -> {
                        holder.setGone(R.id.tv_open, false)
                        holder.setGone(R.id.tv_arrow, true)
                    }
                }

                if ((nonetError || (item.level == 0 && isBigClass && nonetError1)) && item.isExpanded) arrow.rotation = 180f else arrow.rotation = 0f// 旋转视图箭头方向

                // Uses the plain listener rather than clickWithTrigger. The branches repeat the
                // child-row logic, with the big-class case checked first.
                holder.itemView.setOnClickListener {
                    when {
                        item.level == 0 && isBigClass && nonetError1 -> {/*for big parent open next level*/
                            val pos = holder.layoutPosition
                            if (item.isExpanded) {
                                collapseOther(item.level + 1)
                                collapse(pos, false)
                                if (expandMap.keys.contains(item.level)) expandMap.remove(item.level)

                            } else {
                                collapseOther(item.level)
                                val indexOf = data.indexOf(item)
                                expand(indexOf, false)
                                expandMap[item.level] = indexOf
                            }
                        }

                        nonetError -> {/*for open next level*/
                            val pos = holder.layoutPosition
                            if (item.isExpanded) {
                                collapseOther(item.level + 1)
                                collapse(pos, false)
                                if (expandMap.keys.contains(item.level)) expandMap.remove(item.level)

                            } else {
                                collapseOther(item.level)
                                val indexOf = data.indexOf(item)
                                expand(indexOf, false)
                                expandMap[item.level] = indexOf
                            }
                        }
                        else -> {/*for  open video*/
                            if (item.list?.isNotEmpty()==true) {
                                if (nonetError1) {
                                    toVideoPlay?.invoke(
                                        item.list ?: arrayListOf(),
                                        item.title,
                                        false,
                                        ""
                                    )
                                } else toVideoPlay?.invoke(
                                    arrayListOf(item),
                                    item.title,
                                    false,
                                    ""
                                )
                            } else {
                                ToastUtils.showShort("没有找到视频，可能是还未上传或未到开放时间")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Collapses every recorded expansion at the given level or deeper and drops it from expandMap.
     */
    fun collapseOther(level: Int) {
        //key为level,value为position
        val levels = expandMap.keys.filter {
            it >= level
        }
        // Deepest levels go first. Collapsing a row only removes rows after it, so the positions
        // stored for shallower ancestors still point to the same rows.
        levels.sortedDescending().forEach {
            val position = expandMap[it]
            if (position != null) {
                // The third argument asks the library to send the change notification for the
                // removed rows.
                collapse(position, false, true)
                expandMap.remove(it)

            }
        }
    }
}
