/*
 * Binds a course catalog held as one flat list of ItemVideoBean rows, in which chapter headers
 * (types 0 and 1) are followed by their video rows (type 2) once expanded. Header taps expand or
 * collapse a chapter through the base adapter's expand and collapse. Video rows are drawn as
 * joined cards whose corners, margins and separator depend on the rows around them. Outside
 * playback code calls updateProgress, which stores the playing media id and state in two shared
 * fields and rebinds the affected rows. convert then reads those fields to highlight the playing
 * row and run its animation, while MyBaseViewHolder.setDes builds the duration, progress and test
 * text.
 */
package com.lorlezo.module_course.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.bean.course.VodSpeedAndStateBean
import com.lorlezo.lib_model.extensions.checkLessThan0Return0
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.lib_model.widget.VideoPlayAnimationView
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.module_course.R
import com.wind.me.xskinloader.SkinManager

/**
 * Every entry in data is cast to ItemVideoBean in convert and in the neighbour lookups, so adding
 * any other MultiItemEntity would throw during binding.
 */
class NewCatalogVideoListAdapter(data: ArrayList<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, NewCatalogVideoListAdapter.MyBaseViewHolder>(data) {


    /**
     * Called with the tapped video row's bean; while null, tapping a video row does nothing.
     */
    private var onPlayClickLis: ((item_bean: ItemVideoBean) -> Unit)? = null

    //当前正在播放的vod
    private var vod: VodSpeedAndStateBean? = null

    /**
     * Id of the row shown as playing, empty when none; updateProgress always sets or clears it
     * together with vod, and convert compares each video row's id against it.
     */
    private var playMediaId = ""

    //是否显示已测验
    private var isHaveTest:Boolean = false


    /**
     * Both header levels share one layout, so level 0 and level 1 headers look alike; only type 2
     * uses the video layout.
     */
    init {
        addItemType(0, R.layout.item_catalog_chapter_new)
        addItemType(1, R.layout.item_catalog_chapter_new)
        addItemType(2, R.layout.item_catalog_video)
    }


    fun setOnPlayClick(lis: ((item_bean: ItemVideoBean) -> Unit)?) {
        this.onPlayClickLis = lis
    }


    /**
     * Only read in setDes at bind time, so rows already on screen keep their old text until the
     * caller rebinds them.
     */
    fun setIsHaveTest(have:Boolean){
        isHaveTest = have
    }

    override fun convert(helper: MyBaseViewHolder, item: MultiItemEntity?) {
        item?.let {
            // A bean of another class throws ClassCastException here, before the view type is
            // checked.
            val item_bean = item as ItemVideoBean
            when (helper.itemViewType) {
                0, 1 -> {//一级、二级标题
                    val ll_header = helper.itemView as XUILinearLayout
                    val tv_expand = helper.getView<TextView>(R.id.tv_open)
                    helper.setText(R.id.tv_title, item_bean.title)
                    // A chapter with no child videos gets a greyed title, and tapping it only
                    // shows a toast.
                    if (item_bean.list.isNullOrEmpty()) {
                        helper.setTextColor(
                            R.id.tv_title,
                            SkinManager.get().getColor(R.color.color_999999)
                        )
                    } else {
                        helper.setTextColor(
                            R.id.tv_title,
                            SkinManager.get().getColor(R.color.black_000000)
                        )
                    }
                    //点击Header展开/收起
                    helper.getView<LinearLayout>(R.id.ll_header).clickWithTrigger {
                        if (item_bean.list.isNullOrEmpty()) {
                            ToastUtils.showShort("章节下暂无视频，可能是还未上传或未到开放时间")
                        } else {
                            // The position is looked up in data when the tap happens, not when the
                            // row is bound, because expanding or collapsing earlier chapters
                            // shifts the positions of the rows that follow.
                            val pos = data.indexOf(item)
                            if (item_bean.isExpanded) {
                                collapse(pos)
                            } else {
                                expand(pos)
                            }
                        }
                    }
                    // If the next row is a video, the chapter is open and its children sit
                    // directly below it. The header then keeps its separator and passes side 3 to
                    // setHideRadiusSide so that it joins the card below. Otherwise the separator
                    // is hidden and side 0 is passed.
                    val next_item_bean: ItemVideoBean? = if (helper.layoutPosition != data.size - 1) {
                        data[helper.layoutPosition + 1] as ItemVideoBean
                    } else {
                        null
                    }

                    //最后一个Header，children 未展开时，底部覆盖圆角，不显示底线。
                    if (next_item_bean != null && next_item_bean.isVideo()) {
                        //非最后一个item
                        helper.setGone(R.id.tv_line, true)
                        ll_header.setHideRadiusSide(3)
                    } else {
                        //最后一个item 隐藏底线
                        helper.setGone(R.id.tv_line, false)
                        ll_header.setHideRadiusSide(0)
                    }

                    //更改箭头方向
                    if (item_bean.isExpanded && !item_bean.list.isNullOrEmpty()) {
                        tv_expand.rotation = 180f
                    } else {
                        tv_expand.rotation = 0f
                    }

                }

                2 -> {//视频
                    // Any exception from the neighbour casts or the card styling is caught and
                    // dropped, so the title, badges and click handler below still get bound.
                    try {
                        //顶部margin
                        val before_item_bean: ItemVideoBean? = if (helper.layoutPosition == 0) {
                            null
                        } else {
                            data[helper.layoutPosition - 1] as ItemVideoBean
                        }

                        //一级标题下最后一个  或者  全部章节下最后一个
                        val next_item_bean: ItemVideoBean? = if (helper.layoutPosition != data.size - 1) {
                            data[helper.layoutPosition + 1] as ItemVideoBean
                        } else {
                            null
                        }
                        // isfirst is true only for the row at adapter position 0, not for the
                        // first video under each header. Example with [header, video, video,
                        // header]: position 1 has a header before it and a video after it, so it
                        // takes the square middle style. Position 2 is followed by a header, so
                        // islast is true and it gets rounded bottom corners with no separator.
                        val isfirst = before_item_bean == null
                        val islast = !(next_item_bean != null && next_item_bean.isVideo())
                        val rl_content = helper.itemView as XUILinearLayout
                        val llp =
                            rl_content.layoutParams as? RecyclerView.LayoutParams
                        llp?.let {
                            // Every video row gets 14dp side margins, so the cards line up inset
                            // from the list edges.
                            llp.marginStart = SizeUtils.dp2px(14f)
                            llp.marginEnd = SizeUtils.dp2px(14f)
                            if (isfirst && islast) {
                                llp.topMargin = SizeUtils.dp2px(10f)
                                rl_content.setRadius(SizeUtils.dp2px(8f))
                                rl_content.setHideRadiusSide(0)
                                helper.setGone(R.id.tv_line, false)
                            } else if (isfirst) {
                                llp.topMargin = SizeUtils.dp2px(10f)
                                rl_content.setRadius(SizeUtils.dp2px(8f))
                                rl_content.setHideRadiusSide(3)
                                helper.setGone(R.id.tv_line, true)
                            } else if (islast) {
                                // A row that continues a card gets no top margin, so it sits flush
                                // against the row above.
                                llp.topMargin = SizeUtils.dp2px(0f)
                                rl_content.setRadius(SizeUtils.dp2px(8f))
                                rl_content.setHideRadiusSide(1)
                                helper.setGone(R.id.tv_line, false)
                            } else {
                                llp.topMargin = SizeUtils.dp2px(0f)
                                rl_content.setRadius(SizeUtils.dp2px(0f))
                                helper.setGone(R.id.tv_line, true)
                            }
                        }
                        // The background colour comes from SkinManager, so it follows the active
                        // skin rather than a fixed colour.
                        helper.itemView.setBackgroundColor(
                            SkinManager.get().getColor(R.color.white_ffffff)
                        )
                    }catch (e:Exception){
                    }

                    helper.setText(R.id.tv_title, item_bean.title) //标题
                    helper.setDes(item_bean,helper.getView<TextView>(R.id.tv_video_duration))

                    // The flags are compared as the string "1", so values such as "true" or "01"
                    // count as locked. A locked video shows the try-to-see badge when is_try_see
                    // is true and the clock otherwise.
                    if (item_bean.is_unlock == "1") {
                        //解锁讲
                        helper.setGone(R.id.rb_try_to_see, false)
                        helper.setGone(R.id.tv_clock, false)
                        helper.setGone(R.id.tv_already_unlock, true)
                    } else {
                        helper.setGone(R.id.tv_already_unlock, false)
                        if (item_bean.is_try_see) {
                            //试看
                            helper.setGone(R.id.rb_try_to_see, true)
                            helper.setGone(R.id.tv_clock, false)
                        } else {
                            helper.setGone(R.id.rb_try_to_see, false)
                            helper.setGone(R.id.tv_clock, true)
                        }
                    }

                    // With nothing playing, every video row is reset to the idle state: grey
                    // title, stopped animation and the play indicator hidden.
                    if (vod == null) {//没有正在播放的item
                        helper.getView<VideoPlayAnimationView>(R.id.play_view).stopVideo()
                        helper.setTextColor(
                            R.id.tv_title,
                            SkinManager.get().getColor(R.color.black_666666)
                        )
                        if (item_bean.is_unlock == "1") {
                            //解锁讲
                            helper.setGone(R.id.rb_try_to_see, false)
                            helper.setGone(R.id.tv_already_unlock, true)
                        } else {
                            helper.setGone(R.id.tv_already_unlock, false)
                            if (item_bean.is_try_see) {
                                //试看
                                helper.setGone(R.id.rb_try_to_see, true)
                                helper.setGone(R.id.tv_clock, false)
                            } else {
                                helper.setGone(R.id.rb_try_to_see, false)
                                helper.setGone(R.id.tv_clock, true)
                            }
                        }
                        helper.setGone(R.id.play_view, false)
                    } else {
                        // Only the row whose id matches playMediaId is highlighted. Its animation
                        // stops when vod.state is 4 or 5 and runs for any other state, and all
                        // lock badges are hidden while it is marked as playing.
                        if (item_bean.id == playMediaId) {
                            helper.setTextColor(
                                R.id.tv_title,
                                SkinManager.get().getColor(R.color.blue_3982f7)
                            )
                            helper.setDes(item_bean,helper.getView<TextView>(R.id.tv_video_duration))
                            if (vod?.state == 4 || vod?.state == 5) {
                                helper.getView<VideoPlayAnimationView>(R.id.play_view).stopVideo()
                            } else {
                                helper.getView<VideoPlayAnimationView>(R.id.play_view).playVideo()
                            }
                            helper.setGone(R.id.play_view, true)
                            helper.setGone(R.id.rb_try_to_see, false)
                            helper.setGone(R.id.tv_clock, false)
                            helper.setGone(R.id.tv_already_unlock, false)
                        } else {
                            helper.getView<VideoPlayAnimationView>(R.id.play_view).stopVideo()
                            helper.setTextColor(
                                R.id.tv_title,
                                SkinManager.get().getColor(R.color.black_666666)
                            )
                            if (item_bean.is_unlock == "1") {
                                //解锁讲
                                helper.setGone(R.id.rb_try_to_see, false)
                                helper.setGone(R.id.tv_already_unlock, true)
                            } else {
                                helper.setGone(R.id.tv_already_unlock, false)
                                if (item_bean.is_try_see) {
                                    //试看
                                    helper.setGone(R.id.rb_try_to_see, true)
                                    helper.setGone(R.id.tv_clock, false)
                                } else {
                                    helper.setGone(R.id.rb_try_to_see, false)
                                    helper.setGone(R.id.tv_clock, true)
                                }
                            }
                            helper.setGone(R.id.play_view, false)
                        }

                    }
                    // The listener is looked up at click time, so a listener set after binding
                    // still receives clicks.
                    helper.itemView.clickWithTrigger {
                        onPlayClickLis?.invoke(item_bean)
                    }

                }
                else -> {
                    // Any other view type binds nothing.
                    Unit
                }
            }
        }

    }


    /**
     * Example: if "a" was playing and a bean arrives for "b", then "a" is found, both fields are
     * cleared and its row is rebound in the idle state. Next "b" is found, stored as playing and
     * rebound. If "b" is not in data, nothing more changes, even though "a" has already been
     * reset.
     */
    fun updateProgress(speedBean: VodSpeedAndStateBean) {
        //要更新进度的item如果不是上一次正在播放的item，还原上一次正在播放的item
        if (playMediaId.checkNotEmpty() && playMediaId != speedBean.mediaId) {
            val last_play_item = findItemByMediaId(playMediaId)
            last_play_item?.let {
                playMediaId = ""
                vod = null
                val index = data.indexOf(last_play_item)
                notifyItemChanged(index)
            }
        }
        //更新播放的item
        val item = findItemByMediaId(speedBean.mediaId)
        item?.let {
            playMediaId = speedBean.mediaId
            vod = speedBean
            // The progress value is stored in vod_speed after dividing it by 1000, which is the
            // scale setDes compares against duration. Without isChangeProgress only the state and
            // highlight are refreshed.
            if (speedBean.isChangeProgress) {
                item.vod_speed = "${speedBean.progress / 1000}"
            }
            val index = data.indexOf(item)
            notifyItemChanged(index)
        }

    }


    /**
     * Returns the first row whose id equals mediaId, or null when no row matches.
     */
    private fun findItemByMediaId(mediaId: String?): ItemVideoBean? {
        val find = data.find {
            if (it is ItemVideoBean) {
                it.id == mediaId
            } else {
                false
            }
        }
        return find as? ItemVideoBean?
    }


    /**
     * Declared inner so that setDes can read the adapter's isHaveTest field.
     */
    inner class MyBaseViewHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * Example: duration "600" and vod_speed "300" give 300*100/600 = 50, so the text ends with
         * 已学：50%. A vod_speed of 5 gives 0, which is below 2 and shows as 1%. A vod_speed of 598
         * or more counts as 100%. When either value is 0, no progress text is added.
         */
        fun setDes(item: ItemVideoBean, textView: TextView) {
            val des = StringBuffer()
            des.append(
                TimeUtil.getLongElapseTimeForShow7(
                    checkLessThan0Return0(item.duration).toDouble().toLong()*1000
                )
            )
            val vod_speed = checkLessThan0Return0(item.vod_speed).toDouble().toInt()
            val video_duration = checkLessThan0Return0(item.duration).toDouble().toInt()
            if(vod_speed!=0 && video_duration!=0){
                if (vod_speed >=video_duration-2){
                    des.append(" 已学：").append("100%")
                }else{
                    val cal_process = vod_speed * 100 / item.duration.toDouble().toInt()
                    if (cal_process<2){
                        des.append(" 已学：").append("1%")
                    }else{
                        des.append(" 已学：").append(cal_process).append("%")
                    }
                }
            }
            // With tests enabled, a question_num other than "0" appends the answered count over
            // the total. For example, user_answer_num 3 and question_num 5 give " | 已测验3/5";
            // otherwise " | 暂无测验" is appended.
            if(isHaveTest){
                if(checkNullOrEmptyReturn0(item.question_num) != "0"){
                    des.append(" | 已测验")
                        .append(checkNullOrEmptyReturn0(item.user_answer_num)).append("/")
                        .append(item.question_num)
                }else{
                    des.append(" | 暂无测验")
                }
            }
            textView.text = des
        }
    }


}
