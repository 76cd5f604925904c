/*
 * Binds note entries for a dialog list. Each row shows the note text and time, an expandable
 * comment, an optional comment photo and a horizontal strip of note photos. The base adapter calls
 * convert once per row. For rows with note images, convert splits the comma-separated URLs, builds
 * a fresh nested image adapter whose cell size depends on the image count, and attaches it to the
 * row's RecyclerView. Tapping the comment photo or any strip image opens a preview through
 * ConvertImgUtils. Delete and edit taps are registered as child clicks, so the host handles them
 * through the adapter's child click listener.
 */
package com.lorlezo.lib_model.adapter

import android.content.Context
import android.util.SparseBooleanArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.view.MarginLayoutParamsCompat
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.widget.ExpandableTextView
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linearHor
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView

class AdapterDialogNoteList(var mContext: Context) : BaseQuickAdapter<NoteListBean, BaseViewHolder>(R.layout.adapter_dialog_note_list) {
    private var tabKey: String = ""
    private var tabType: String = ""

    init {
        // Registering both ids sends taps on delete and edit to the child-click listener set on
        // this adapter, instead of handling them per row here.
        addChildClickViewIds(R.id.tv_delete)
        addChildClickViewIds(R.id.tv_edit)
    }

    fun setTabKey(tabKey: String) {
        this.tabKey = tabKey
    }

    fun setTabType(tabType: String) {
        this.tabType = tabType
    }

    private var mListener: ((NoteListBean) -> Unit)? = null
    fun setNoteItemListener(lis:((NoteListBean)->Unit)?){
        mListener = lis
    }
    override fun convert(holder: BaseViewHolder, item: NoteListBean) {
        holder.setText(R.id.tv_content, item.content)
        holder.setGone(R.id.tv_content, item.content.isNullOrEmpty())
        holder.setText(R.id.tv_time, item.cdate)


        val mainURlComment = holder.getView<ExpandableTextView>(R.id.tv_comment_content)
        // A new, empty SparseBooleanArray is passed on every bind, together with the row's current
        // layout position.
        mainURlComment.setText(item.comment_content, SparseBooleanArray(), holder.layoutPosition)

        // comment_img takes priority over comment_img_url, and the empty string is used when both
        // are null; this same value is captured later by the photo click listener.
        val commentImg = item.comment_img ?: item.comment_img_url ?: ""
        if (commentImg.checkNotEmpty()) {
            holder.setVisible(R.id.iv_comment_photo, true)
            GlideApp.with(mContext)
                    .load(commentImg)
                    .apply(GlideHelp.defaultOptions())
                    .into(holder.getView<ImageView>(R.id.iv_comment_photo))
        } else {
            holder.setGone(R.id.iv_comment_photo, true)
        }
        if (item.note_img_url.checkNotEmpty()) {
            holder.setVisible(R.id.rv_note_photo, true)
            // URLs are stored comma-separated, so "a.jpg,b.jpg" yields a two-element list, and the
            // list's size later chooses the cell width.
            val imgList = item.note_img_url?.split(",") as MutableList<String>
            // Worked example on a 1080 px wide screen at density 3: dp2px(30F) is 90, so (1080 -
            // 90) * 2 / 7 = 282 px after integer division. The next line gives (1080 - 195) * 2 /
            // 6 = 295 px.
            val itemImageW: Int = (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(30F)).times(2).div(7)
            val itemImageW3: Int = (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(65F)).times(2).div(6)
            val imageIds = com.lorlezo.lib_model.R.layout.item_image_view
            // A new nested adapter is built on every bind, and it captures this row's imgList and
            // both widths.
            val imageAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(imageIds) {

                override fun convert(holder: BaseViewHolder, item: String) {
                    // more than three images use the narrower width, exactly three the wider one
                    if (imgList.size > 3) {
                        val layoutParam = holder.itemView.layoutParams
                        // Each side is the chosen width minus the cell's end margin (0 when the
                        // params carry no margins), capped at dp2px(107F), which is 321 px at
                        // density 3. The square size is written back to the item view. With one or
                        // two images neither branch runs, and the layout's own size is kept.
                        layoutParam.height = (itemImageW - ((holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginEnd(it) }
                                ?: 0)).coerceAtMost(SizeUtils.dp2px(107F))
                        layoutParam.width = (itemImageW - ((holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginEnd(it) }
                                ?: 0)).coerceAtMost(SizeUtils.dp2px(107F))
                        holder.itemView.layoutParams = layoutParam
                    } else if (imgList.size == 3) {
                        val layoutParam = holder.itemView.layoutParams
                        layoutParam.height = (itemImageW3 - ((holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginEnd(it) }
                                ?: 0)).coerceAtMost(SizeUtils.dp2px(107F))
                        layoutParam.width = (itemImageW3 - ((holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginEnd(it) }
                                ?: 0)).coerceAtMost(SizeUtils.dp2px(107F))
                        holder.itemView.layoutParams = layoutParam
                    }

                    // The root of item_image_view must be a RoundedImageView, otherwise this cast
                    // throws ClassCastException.
                    GlideApp.with(holder.itemView)
                            .load(item)
                            .apply(GlideHelp.defaultOptions())
                            .into(holder.itemView as RoundedImageView)
                }
            }
            imageAdapter.setNewInstance(imgList)
            holder.getView<RecyclerView>(R.id.rv_note_photo).linearHor().adapter(imageAdapter)
            // The preview receives the whole URL list and the tapped position, so it can open at
            // that image.
            imageAdapter.setOnItemClickListener { adapter, view, position ->
                ConvertImgUtils.showPreviewImg(mContext, view, imageAdapter.data, position)
            }
        } else {
            holder.setGone(R.id.rv_note_photo, true)
        }

        // This listener is set on every bind, even when the photo view was switched off, and it
        // captures this row's commentImg, which may be empty.
        holder.getView<ImageView>(R.id.iv_comment_photo).clickWithTrigger {
            ConvertImgUtils.showPreviewImg(mContext, holder.getView<View>(R.id.iv_comment_photo), commentImg)
        }
    }

}
