/*
 * Binds a multi-level list of ItemVideoBean rows, using three view types: a top chapter row, an
 * intermediate folding row and a leaf row that starts playback. For each item, convert first works
 * out from getChildLevel and the item's first descendants whether the row should fold open or play
 * directly. It then sets the title, with a history icon when checkIsShowHistory matches, and wires
 * the click. Folding clicks keep expandMap in step with the library's expand and collapse, so at
 * most one row per level is open, and collapseOther and collapseAll undo them deepest level first.
 * Playback clicks go out through toVideoPlay; refreshHistory reloads the history record and
 * redraws every row.
 */
package com.lorlezo.module_course.adapter

import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.bean.course.VideoCateHistoryBean
import com.lorlezo.lib_model.extensions.checkLessThan0Return0
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.CourseHelper
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.module_course.R

class CourseVideoListAdapter(data: MutableList<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /**
     * Receives the videos to play, a title, a flag and an item id: chapter rows pass false with
     * their own list or themselves, and leaf rows pass true with the whole adapter data and an
     * empty title.
     */
    var toVideoPlay: ((List<ItemVideoBean>,String,Boolean,String) -> Unit)? = null
    private var historyBean:VideoCateHistoryBean? = null
    private var uploadStatus:String = "1"
    /**
     * When true, a level-0 chapter row can fold open based on bigCanExpend even where canExpend is
     * false.
     */
    private var isBigClass = false
    private var isHaveTest = false
    /**
     * Maps an item level to the adapter position of the row currently expanded at that level, so
     * there is at most one entry per level. Positions go stale when the data is replaced, which is
     * why setNewData clears it.
     */
    val expandMap = HashMap<Int,Int>()

    /**
     * Each item's itemType must be 0, 1 or 2 to get one of these layouts; convert switches on the
     * same numbers.
     */
    init {
        addItemType(0, R.layout.item_video_parent)
        addItemType(1, R.layout.item_video_child)
        addItemType(2, R.layout.item_video)
    }

    fun setVideoPlayListener(listener: ( (List<ItemVideoBean> ,String,Boolean,String) -> Unit)?){
        this.toVideoPlay = listener
    }

    fun setUploadStatus(status:String){
        this.uploadStatus = status
    }

    fun setIsBigClass(isBigClass:Boolean){
        this.isBigClass = isBigClass
    }

    fun setIsHaveTest(isHaveTest:Boolean){
        this.isHaveTest = isHaveTest
    }


    /**
     * Only ItemVideoBean items are bound; any other MultiItemEntity leaves its row untouched.
     */
    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when{
            item is ItemVideoBean ->{
                //子级不是视频则可以继续展开
                var canExpend = false
                // canExpend is false for a depth of 2 or less and true above 3. At exactly 3 it is
                // false only when item.list[0].list[0] exists and is a video, and true otherwise,
                // including when any of those links is null or empty.
                val level = item.getChildLevel()
                if (level<=3){
                    if (level == 3){
                        val bigList = item.list
                        val smallItem = bigList?.getOrNull(0)
                        val videoList = smallItem?.list
                        val videoItem = videoList?.getOrNull(0)
                        canExpend = if (bigList!=null && smallItem!=null && videoList!=null && videoItem!=null && videoItem.isVideo()){
                            false
                        }else{
                            true
                        }
                    }
                }else{
                    canExpend = true
                }
                // bigCanExpend follows the same pattern one level shallower. Example: depth 2 with
                // item.list[0] a video gives false, depth 2 with an empty list gives true, and
                // depth 1 gives false.
                var bigCanExpend = false
                if (level<=2){
                    if (level == 2){
                        val bigList = item.list
                        val videoItem = bigList?.getOrNull(0)
                        bigCanExpend = if (bigList!=null && videoItem!=null && videoItem.isVideo()){
                            false
                        }else{
                            true
                        }
                    }
                }else{
                    bigCanExpend = true
                }
                val type = holder.itemViewType
                when(type){
                    0->{//一级章节
                        val tv_arrow = holder.getView<TextView>(R.id.tv_open)
                        //设置名称
                        if (!item.isExpanded() && checkIsShowHistory(item)){
                            val builder2: SpanUtils = SpanUtils()
                            builder2.append(item.title).append(" ")
                            builder2.appendImage(R.drawable.icon_video_history, SpanUtils.ALIGN_CENTER)
                            holder.getView<TextView>(R.id.tv_chapter_name).text=(builder2.create())
                        }else{
                            holder.setText(R.id.tv_chapter_name, item.title)
                        }
                        //设置总课时
                        holder.setText(R.id.tv_video_count, "${item.count}课时")
                        //根据是否有子级目录隐藏箭头
                        if (item.level == 0 && isBigClass && bigCanExpend){
                            holder.setGone(R.id.tv_open, true)
                            holder.setGone(R.id.tv_arrow, false)
                        }else if (canExpend){
                            holder.setGone(R.id.tv_open, true)
                            holder.setGone(R.id.tv_arrow, false)
                        }else{
                            holder.setGone(R.id.tv_open, false)
                            holder.setGone(R.id.tv_arrow, true)
                        }
                        //箭头旋转
                        if (canExpend){
                            if(item.isExpanded){
                                tv_arrow.rotation = 180f
                            }else {
                                tv_arrow.rotation = 0f
                            }
                        }else{
                            tv_arrow.rotation = 0f
                        }
                        // The big-class branch and the canExpend branch run the same fold logic
                        // and differ only in the condition that selects them.
                        holder.itemView.clickWithTrigger {
                            if (item.level == 0 && isBigClass && bigCanExpend){//是大班
                                val pos = holder.layoutPosition
                                if (item.isExpanded()) {
                                    // Deeper open levels are collapsed before this row, so their
                                    // recorded positions are still correct when collapse runs.
                                    collapseOther(item.level + 1)
                                    collapse(pos, false)
                                    if (expandMap.keys.contains(item.level)){
                                        expandMap.remove(item.level)
                                    }
                                } else {
                                    // Closing any open row at this level or deeper shifts the rows
                                    // below it. The item's index is therefore looked up again in
                                    // data instead of reusing holder.layoutPosition.
                                    collapseOther(item.level)
                                    val cur = data.indexOf(item)
                                    expand(cur, false)
                                    expandMap[item.level] = cur
                                }
                            }else if (canExpend) {
                                val pos = holder.layoutPosition
                                if (item.isExpanded()) {
                                    collapseOther(item.level + 1)
                                    collapse(pos, false)
                                    if (expandMap.keys.contains(item.level)){
                                        expandMap.remove(item.level)
                                    }
                                } else {
                                    collapseOther(item.level)
                                    val cur = data.indexOf(item)
                                    expand(cur, false)
                                    expandMap[item.level] = cur
                                }
                            } else {
                                // A null list does nothing on click, and an empty list shows a
                                // short toast saying no video was found, possibly because it is
                                // not uploaded yet or not yet open.
                                val list = item.list
                                if (list!=null){
                                    if (list.isNotEmpty()){
                                        // When the chapter's children are not themselves videos
                                        // one level down, the list is passed as it is. Otherwise
                                        // the chapter item alone is wrapped into a one-element
                                        // list.
                                        if (bigCanExpend){
                                            toVideoPlay?.invoke(list,item.title,false,item.id)
                                        }else{
                                            val videoList = arrayListOf<ItemVideoBean>()
                                            videoList.add(item)
                                            toVideoPlay?.invoke(videoList,item.title,false,item.id)
                                        }
                                    }else{
                                        ToastUtils.showShort("没有找到视频，可能是还未上传或未到开放时间")
                                    }
                                }
                            }
                        }
                    }
                    1->{//二级目录  用于展开和收起
                        val tv_arrow = holder.getView<TextView>(R.id.tv_open)
                        val tv_thumb = holder.getView<TextView>(R.id.tv_thumb)
                        val lay = tv_thumb.layoutParams
                        if (lay is LinearLayout.LayoutParams){
                            // Indents the row by 19dp for each level past the first. Example:
                            // level 3 gives 2 × 19dp, converted to pixels.
                            lay.width = SizeUtils.dp2px(19F)*(item.level-1)
                        }
                        //设置名称
                        if (!item.isExpanded() && checkIsShowHistory(item)){
                            val builder2: SpanUtils = SpanUtils()
                            builder2.append(item.title).append(" ")
                            builder2.appendImage(R.drawable.icon_video_history, SpanUtils.ALIGN_CENTER)
                            holder.getView<TextView>(R.id.tv_chapter_name).text=(builder2.create())
                        }else{
                            holder.setText(R.id.tv_chapter_name, item.title)
                        }
                        //设置总课时
                        holder.setText(R.id.tv_video_count, "${item.count}课时")
                        //根据是否有子级目录隐藏箭头
                        if (item.getChildLevel()>3){
                            holder.setGone(R.id.tv_open, true)
                            holder.setGone(R.id.tv_arrow, false)
                        }else{
                            holder.setGone(R.id.tv_open, false)
                            holder.setGone(R.id.tv_arrow, true)
                        }
                        //箭头旋转
                        if(item.isExpanded && canExpend){
                            tv_arrow.rotation = 180f
                        }else {
                            tv_arrow.rotation = 0f
                        }
                        holder.itemView.clickWithTrigger {
                            if (canExpend) {
                                val pos = holder.layoutPosition
                                if (item.isExpanded()) {
                                    collapseOther(item.level + 1)
                                    collapse(pos, false)
                                    if (expandMap.keys.contains(item.level)){
                                        expandMap.remove(item.level)
                                    }
                                } else {
                                    collapseOther(item.level)
                                    val cur = data.indexOf(item)
                                    expand(cur, false)
                                    expandMap[item.level] = cur
                                }
                            } else {
                                val list = item.list
                                if (list!=null){
                                    if (list.isNotEmpty()){
                                        if (bigCanExpend){
                                            toVideoPlay?.invoke(list,item.title,false,item.id)
                                        }else{
                                            val videoList = arrayListOf<ItemVideoBean>()
                                            videoList.add(item)
                                            toVideoPlay?.invoke(videoList,item.title,false,item.id)
                                        }
                                    }else{
                                        ToastUtils.showShort("没有找到视频，可能是还未上传或未到开放时间")
                                    }
                                }
                            }
                        }
                    }
                    2->{//末级目录  用于播放视频
                        //设置名称
                        if (checkIsShowHistory(item)){
                            val builder2: SpanUtils = SpanUtils()
                            builder2.append(item.title).append(" ")
                            builder2.appendImage(R.drawable.icon_video_history, SpanUtils.ALIGN_CENTER)
                            holder.getView<TextView>(R.id.tv_video_name).text=(builder2.create())
                        }else{
                            holder.setText(R.id.tv_video_name, item.title)
                        }
                        val buffer = StringBuffer()
                        // The duration is taken as seconds and multiplied by 1000 before
                        // formatting, after checkLessThan0Return0.
                        buffer.append(TimeUtil.getLongElapseTimeForShow7(item.duration.checkLessThan0Return0().toDouble().toLong()*1000)).append("  ")
                        val watchTime = item.vod_speed.checkLessThan0Return0().toDouble().toInt()
                        val videoTime = item.duration.checkLessThan0Return0().toDouble().toInt()
                        // Progress is shown only when both values are non-zero after truncation to
                        // whole numbers. Example: duration 300 with vod_speed 299 or more shows
                        // 100%, because of the 2-second margin. vod_speed 150 gives 150×100/300 =
                        // 50%, and vod_speed 5 gives 1, which is below 2 and so is shown as 1%.
                        if (watchTime != 0 && videoTime != 0){//如果看的时间和视频时长都不为0
                            if (watchTime >= videoTime-2){//看到的时长比视频时长还多，或者只少2
                                buffer.append(" 已学：").append("100%")
                            }else{//看到的时长小于视频时长。计算百分比
                                val per = watchTime*100/item.duration.toDouble().toInt()
                                if (per < 2){
                                    buffer.append(" 已学：").append("1%")
                                }else{
                                    buffer.append(" 已学：").append(per).append("%")
                                }
                            }
                        }
                        // With tests enabled, the row adds the answered count over question_num,
                        // or a note that there is no quiz when question_num is "0" after
                        // checkNullOrEmptyReturn0.
                        if (isHaveTest){
                            if (item.question_num.checkNullOrEmptyReturn0() != "0"){
                                buffer.append("  |  已测验").append(item.user_answer_num.checkNullOrEmptyReturn0()).append("/").append(item.question_num)
                            }else{
                                buffer.append("  |  暂无测验")
                            }
                        }
                        holder.setText(R.id.tv_video_duration, buffer)
                        holder.itemView.clickWithTrigger {
                            // Leaf clicks hand over the adapter's whole data list with the flag
                            // set to true, and the receiver picks the clicked video by item.id.
                            toVideoPlay?.invoke(data as MutableList<ItemVideoBean>,"", true,item.id)
                        }
                    }
                }
            }
        }
    }

    override fun setNewData(list: MutableList<out MultiItemEntity>?) {
        // Recorded positions belong to the old list, so they are dropped before the new data
        // arrives.
        expandMap.clear()
        super.setNewData(list)
    }

    /**
     * Collapses every tracked expansion at the given level or deeper. Levels are handled in
     * descending order, so a nested child row, which sits after its parent, closes before the
     * parent's collapse shifts positions. Example: with levels {0, 1, 2} open, collapseOther(1)
     * collapses level 2, then level 1, and leaves level 0.
     */
    fun collapseOther(level:Int){
        val needDeleteIndex = expandMap.keys.toMutableList()
        val deleteList = arrayListOf<Int>()
        needDeleteIndex.forEach {
            if (it >= level){
                deleteList.add(it)
            }
        }
        deleteList.sortedDescending().forEach{
            val pos = expandMap[it]
            if (pos != null){
                collapse(pos, false, true)
                expandMap.remove(it)
            }
        }
    }

    /**
     * Every row is redrawn because the history match can change the title of any ancestor chapter
     * as well as the video row.
     */
    fun refreshHistory(classId:String){
        this.historyBean = CourseHelper.getVideoClassHistory(classId)
        notifyDataSetChanged()
    }

    /**
     * Collapses all tracked levels, deepest first, for the same position-shifting reason as
     * collapseOther, and leaves expandMap empty.
     */
    fun collapseAll(){
        val needDeleteIndex = expandMap.keys.toMutableList()
        needDeleteIndex.sortedDescending().forEach {
            val pos = expandMap[it]
            if (pos != null){
                collapse(pos, false, true)
                expandMap.remove(it)
            }
        }
    }

    /**
     * Returns false when no history has been loaded. A video matches when its id equals media_id.
     */
    private fun checkIsShowHistory(item:ItemVideoBean):Boolean{
        if (historyBean == null){
            return false
        }
        if (item.isVideo()){
            return (item.id == historyBean?.media_id)
        }else{
            // The chapter named by chapter_id matches only if one of its direct children has
            // media_id; its deeper descendants are not searched.
            if (item.id == historyBean?.chapter_id){
                val items = item.list?:arrayListOf()
                var has = false
                items.forEach{
                    if (it.id == historyBean?.media_id){
                        has = true
                    }
                }
                return has
            }else{
                // Any other chapter matches if any child matches recursively. return@forEach only
                // ends that child's lambda call, so the loop still checks the remaining children.
                val items = item.list?:arrayListOf()
                var has = false
                items.forEach{
                    if (checkIsShowHistory(it)){
                        has = true
                        return@forEach
                    }
                }
                return has
            }
        }
    }
}
