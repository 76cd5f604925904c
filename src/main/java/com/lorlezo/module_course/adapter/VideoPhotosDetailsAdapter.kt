/*
 * Lists grouped videos, with type 2 header rows that expand and collapse their type 3 entries.
 * Each entry loads a thumbnail and a formatted duration. It reports delete and play taps through
 * callbacks set by setOnDeleteClickLis and setOnToPlayLis, and opens a preview of every image in
 * its group. Headers toggle on their own, without collapsing other groups. removeItem drops an
 * entry and also removes its group header once the group has no entries left.
 */
package com.lorlezo.module_course.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.module_course.R
import com.makeramen.roundedimageview.RoundedImageView

class VideoPhotosDetailsAdapter(
    data: MutableList<MultiItemEntity>?
) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    init {
        addItemType(2, R.layout.item_vod_photo_level0);
        addItemType(3, R.layout.item_vod_photo);
    }

    private var deleteClickListener: ((ItemVideoBean) -> Unit)? = null

    fun setOnDeleteClickLis(listener: (ItemVideoBean) -> Unit) {
        deleteClickListener = listener
    }
    private var toPlayListener: ((ItemVideoBean) -> Unit)? = null

    fun setOnToPlayLis(listener: (ItemVideoBean) -> Unit) {
        toPlayListener = listener
    }
    /**
     * Records the data index of an expanded header by level. In this adapter it is only written
     * and cleared, never read to collapse other rows.
     */
    private var expandMap = kotlin.collections.HashMap<Int, Int>()

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        val itemBean = item as ItemVideoBean
        when (helper.itemViewType) {
            2 -> {
                helper.getView<TextView>(R.id.tv_title).requestLayout()
                helper.setText(R.id.tv_title, itemBean.title)
                // Each header toggles independently; several groups may be open at once.
                helper.itemView.setOnClickListener(View.OnClickListener {
                    val position = helper.layoutPosition
                    if (itemBean.isExpanded) {
                        collapse(position, false)
                        if (expandMap.keys.contains(itemBean.level)) {
                            expandMap.remove(itemBean.level)
                        }
                    } else {
                        val expandPos = mData.indexOf(itemBean)
                        expand(expandPos, false)
                        expandMap[itemBean.level] = expandPos
                    }
                })
                val view = helper.getView<TextView>(R.id.tv_open)
                if (itemBean.isExpanded) {
                    // The arrow is rotated rather than swapped for another icon, so its rotation
                    // is reset for collapsed rows on recycled views.
                    view.rotation = 180f
                } else {
                    view.rotation = 0f
                }
            }
            3 -> {
                GlideApp.with(mContext).load(itemBean.img_url).apply(GlideHelp.fitXYOptions()).into(helper.getView<ImageView>(R.id.riv_v_p_photo))
                // vod_time is taken as a number of seconds and passed through
                // checkNullOrEmptyReturn0 before conversion to Int and formatting.
                helper.setText(R.id.tv_v_p_time, TimeUtil.secToTime(itemBean.vod_time.checkNullOrEmptyReturn0().toInt()))
                helper.getView<TextView>(R.id.tv_v_p_delete).clickWithTrigger {
                    deleteClickListener?.invoke(itemBean)
                }
                helper.getView<LinearLayout>(R.id.xll_v_p_time).clickWithTrigger {
                    toPlayListener?.invoke(itemBean)
                }
                helper.getView<RoundedImageView>(R.id.riv_v_p_photo).clickWithTrigger {
                    // Any exception while finding the parent or casting it is caught, and the tap
                    // then does nothing.
                    try {
                        val p = getParentPosition(item)
                        val parentData = mData[p] as ItemVideoBean
                        val list = mutableListOf<String>()
                        var position = 0
                        // All image URLs of the parent's data_list become the preview list, and
                        // the start index is the position whose id matches this entry. If several
                        // match, the last one wins; if none match, it starts at 0.
                        parentData.data_list?.forEachIndexed { index, videoBean ->
                            if (videoBean.id == item.id) {
                                position = index
                            }
                            list.add(videoBean.img_url)
                        }
                        if (list.isNotEmpty()) {
                            ImageShowUtils.showPreviewImg(mContext,it, list, position,false)
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    /**
     * The parent position is found before the child is removed, while the child still belongs to
     * the group. The child sits after its parent, so removing it leaves parentPosition valid. If
     * the parent then has no subItems, the empty header row is removed too.
     */
    fun removeItem(bean: ItemVideoBean) {
        val position = mData.indexOf(bean)
        val parentPosition = getParentPosition(bean)
        if (position >= 0 && position < mData.size) {
            remove(position)
        }
        if (parentPosition >= 0 && parentPosition < mData.size) {
            val entity = mData[parentPosition] as MultiItemEntity
            if (entity is ItemVideoBean) {
                if (entity.subItems.isNullOrEmpty()) {
                    remove(parentPosition)
                }
            }
        }
    }


}
