/*
 * Shows in-progress downloads as rows with title, progress bar, percent, downloaded/total size and
 * a state label. Row taps either toggle selection (edit mode) or go to mDownStateListener.
 * updateData writes reported status and progress into the matching entry and rebinds that row.
 * Selection lives in each item's isSelected flag plus the shared isSelectAll toggle;
 * getCheckedList derives the selection from those flags, and every selection change reports the
 * selected count to the listener from setCheckChangeLis.
 */
package com.lorlezo.module_course.adapter

import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.download.AliyunDownloadMediaInfo
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.module_course.R
import com.wind.me.xskinloader.SkinManager
import java.util.Locale

// 下载中列表 adapter
class CourseDownLoadingAdapter : BaseQuickAdapter<AliyunDownloadMediaInfo, BaseViewHolder>(R.layout.item_course_down_loading) {
    // 是否是编辑状态
    var isEdit = false
    // 是否是选中状态
    var isSelectAll = false
    // 视频状态
    var mDownStateListener: ((AliyunDownloadMediaInfo) -> Unit)? = null
    fun setDownStateListener(lis: ((AliyunDownloadMediaInfo) -> Unit)?) {
        mDownStateListener = lis
    }
    // 选中状态
    private var mCheckChangeListener: ((Int)->Unit)? = null

    fun setCheckChangeLis(mListener: ((Int) -> Unit)) {
        mCheckChangeListener = mListener
    }

    /**
     * Shared buffer refilled by getCheckedList on every call; callers receive this same instance,
     * so a list they keep changes on the next call.
     */
    val checkList = arrayListOf<AliyunDownloadMediaInfo>()

    override fun convert(helper: BaseViewHolder, item: AliyunDownloadMediaInfo?) {
        // A null item returns before any view is touched, so the row keeps whatever an earlier
        // bind left in it.
        item ?: return
        // Checkbox and play button get opposite flags, so they swap as isEdit flips.
        helper.setGone(R.id.cb_select, isEdit)
        helper.setGone(R.id.tv_play, !isEdit)

        helper.setText(R.id.tv_title, item.title)
        helper.setProgress(R.id.video_progress, item.progress, 100)
        helper.setVisible(R.id.tv_progress, true)
        helper.setText(R.id.tv_progress, "${item.progress}%")
        // The downloaded part is size*progress/100, and both values are divided twice by 1024 and
        // shown to one decimal with Locale.US so the separator stays a dot; e.g. size 10485760 at
        // 50% gives "5.0/10.0MB".
        helper.setText(R.id.tv_size, "${String.format(Locale.US, "%.1f", item.size * item.progress/100/1024.0/1024.0)}/${String.format(Locale.US, "%.1f", item.size/1024.0/1024.0)}MB")

        // 视频状态
        when(item.status) {
            AliyunDownloadMediaInfo.Status.Start -> {// 正在下载
                helper.setText(R.id.tv_state, "正在下载")
                SkinManager.get().setTextViewColor(helper.getView(R.id.tv_state),R.color.blue_3982f7)
                SkinManager.get().setViewBackground(helper.getView(R.id.tv_play),R.drawable.icon_video_state_down)
            }
            AliyunDownloadMediaInfo.Status.Prepare,
            AliyunDownloadMediaInfo.Status.Wait -> {// 等待下载
                helper.setText(R.id.tv_state, "等待下载")
                SkinManager.get().setTextViewColor(helper.getView(R.id.tv_state),R.color.gray_999999)
                SkinManager.get().setViewBackground(helper.getView(R.id.tv_play),R.drawable.icon_video_state_down)
            }
            else -> {// 暂停
                // Every other status, Complete included, uses the paused label and icon.
                helper.setText(R.id.tv_state, "已暂停")
                SkinManager.get().setTextViewColor(helper.getView(R.id.tv_state),R.color.gray_999999)
                SkinManager.get().setViewBackground(helper.getView(R.id.tv_play),R.drawable.icon_video_state_pause)
            }
        }
        helper.setText(R.id.tv_type, "视频")

        // 播放
        helper.getView<TextView>(R.id.tv_play).clickWithTrigger {
            mDownStateListener?.invoke(item)
        }


        // 选中状态
        if(item.isSelected)
            SkinManager.get().setViewBackground(helper.getView(R.id.cb_select),R.drawable.icon_select_yes)
        else
            SkinManager.get().setViewBackground(helper.getView(R.id.cb_select),R.drawable.icon_select_no)

        // 点击
        helper.getView<LinearLayout>(R.id.ll_item).clickWithTrigger {
            // In edit mode a tap flips this item's flag, rebinds only this row and reports the new
            // count; otherwise it acts like the play button.
            if (isEdit) {
                item.isSelected = !item.isSelected
                notifyItemChanged(helper.layoutPosition)
                mCheckChangeListener?.invoke(getCheckedList().size)
            } else mDownStateListener?.invoke(item)
        }
    }

    /**
     * 更新进度
     */
    fun updateData(mediaInfo: AliyunDownloadMediaInfo) {
        // The match depends on the bean's equality through indexOf; an item not in the list is
        // ignored.
        val index = data.indexOf(mediaInfo)
        if (index >= 0 && index < data.size) {
            // Reaching 100 forces Complete on both the stored entry and the passed object whatever
            // status was reported; e.g. progress 100 with status Start ends as Complete.
            if (mediaInfo.progress == 100) {
                data[index].status = AliyunDownloadMediaInfo.Status.Complete
                mediaInfo.status = AliyunDownloadMediaInfo.Status.Complete
            } else data[index].status = mediaInfo.status
            data[index].progress = mediaInfo.progress
            notifyItemChanged(index, null)
        }
    }

    /**
     * 移除一条数据
     */
    fun deleteData(info: AliyunDownloadMediaInfo) {
        val index = data.indexOf(info)
        if (index >= 0 && index < data.size) remove(index)
    }

    /**
     * 设置编辑状态
     */
    fun setEditState(isEdit: Boolean) {
        this.isEdit = isEdit
        // Setting true first makes setCheckAll flip it to false, so entering or leaving edit mode
        // always clears every selection and reports 0.
        this.isSelectAll = true
        setCheckAll()
        notifyDataSetChanged()
    }

    /**
     * 全选（反选）操作
     */
    fun setCheckAll() {
        // Inverts the previous toggle rather than reading the items, so selections made by hand
        // are overwritten on the next call.
        this.isSelectAll = !isSelectAll
        data.forEach {
            it.isSelected = isSelectAll
        }
        mCheckChangeListener?.invoke(getCheckedList().size)
        notifyDataSetChanged()
    }

    /**
     * 获取已选中数据
     */
    fun getCheckedList(): List<AliyunDownloadMediaInfo> {
        // Cleared first so repeated calls do not pile up entries; order follows data.
        checkList.clear()
        data.forEach {
            if(it.isSelected)
                checkList.add(it)
        }
        return checkList
    }

}
