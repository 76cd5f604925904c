/*
 * Binds note and underline entries of a comment list into cards. Each item's type picks the delete
 * label, the edit button and whether the note content or the question title is shown. A
 * comma-separated image URL string feeds a nested horizontal image strip, and tapping a thumbnail
 * opens a preview. Chapter labels follow two switches set by the caller. setShowChapterName and
 * setOrderType only change fields that convert reads, so the caller must refresh the list after
 * changing them.
 */
package com.lorlezo.lib_model.adapter

import android.view.ViewGroup
import androidx.core.view.MarginLayoutParamsCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linearHor
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.chad.library.adapter.base.BaseQuickAdapter as ChadQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder as ChadViewHolder

class AdapterCSNote : BaseQuickAdapter<CommentListItemBean, BaseViewHolder>(R.layout.adapter_cs_note) {

    private var mListener: ((NoteListBean) -> Unit)? = null
    private var isShowChapterName = true//是否显示章节
    private var orderType = "chapter_id"//查询的类型：按章节为chapter_id

    /**
     * Registers the delete, edit, photo area, content, title and chapter-name views as child-click
     * targets, so taps on them are reported through the adapter's child-click callback.
     */
    init {
        addChildClickViewIds(R.id.tv_c_s_n_delete)
        addChildClickViewIds(R.id.tv_c_s_n_edit)
        addChildClickViewIds(R.id.rl_c_s_n_photo)
        addChildClickViewIds(R.id.tv_c_s_n_content)
        addChildClickViewIds(R.id.tv_c_s_n_title)
        addChildClickViewIds(R.id.tv_c_s_n_chapter_name)
    }

    fun setShowChapterName(isShow: Boolean) {
        isShowChapterName = isShow
    }

    fun setOrderType(type: String) {
        orderType = type
    }

    override fun convert(holder: BaseViewHolder, item: CommentListItemBean) {
        // An is_scribe value of "1" marks an underline entry: it offers only "删除划线", the edit view
        // is hidden, and the question title stands in for note content.
        if (item.is_scribe() == "1") {
            holder.setText(R.id.tv_c_s_n_time, item.publish_time.toString())
            holder.setText(R.id.tv_c_s_n_delete, "删除划线")
            holder.setGone(R.id.tv_c_s_n_edit, true)
            holder.setText(R.id.tv_c_s_n_content, item.questionTitle)
        } else {
            holder.setText(R.id.tv_c_s_n_time, item.publish_time.toString())
            holder.setText(R.id.tv_c_s_n_delete, "删除")
            holder.setGone(R.id.tv_c_s_n_edit, false)
            holder.setText(R.id.tv_c_s_n_content, item.content)
        }
        if (checkNotEmpty(item.img_url)) {
            holder.setGone(R.id.rl_c_s_n_photo, false)
            val imgList = item.img_url?.split(",") as MutableList<String>
            // Thumbnail side for four or more images is two sevenths of the screen width less
            // 28dp; a 1080px screen at 3x density gives (1080 - 84) * 2 / 7 = 284px in integer
            // math.
            val itemImageW = (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(28f)) * 2 / 7
            // Side for exactly three images is a third of the width less 65dp, e.g. (1080 - 195) *
            // 2 / 6 = 295px.
            val itemImageW3 = (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(65f)) * 2 / 6
            val photoView = holder.getView<RecyclerView>(R.id.rv_c_s_n_photo)
            val photoList = photoView.linearHor() //水平布局
            val imageAdapter = object :
                ChadQuickAdapter<String, ChadViewHolder>(R.layout.item_image_view) {
                override fun convert(holder: ChadViewHolder, item: String) {
                    // Both sized branches subtract the item's end margin, cap the side at 107dp
                    // and keep thumbnails square; with one or two images the layout's own size is
                    // left unchanged.
                    if (imgList.size > 3) {
                        holder.itemView.layoutParams.apply {
                            height = ((itemImageW - holder.itemView.layoutParams.run {
                                if (this is ViewGroup.MarginLayoutParams) MarginLayoutParamsCompat.getMarginEnd(this) else 0
                            }).coerceAtMost(SizeUtils.dp2px(107f)))
                            width = height
                            holder.itemView.layoutParams = this
                        }
                    } else if (imgList.size == 3) {
                        holder.itemView.layoutParams.apply {
                            height = ((itemImageW3 - holder.itemView.layoutParams.run {
                                if (this is ViewGroup.MarginLayoutParams) MarginLayoutParamsCompat.getMarginEnd(this) else 0
                            }).coerceAtMost(SizeUtils.dp2px(107f)))
                            width = height
                            holder.itemView.layoutParams = this
                        }
                    }
                    GlideApp.with(holder.itemView).load(item).apply(GlideHelp.defaultOptions())
                            .into(holder.itemView as RoundedImageView)
                }
            }
            imageAdapter.setNewData(imgList)
            // Tapping a thumbnail opens a preview of the whole image list, starting at the tapped
            // position.
            imageAdapter.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
                ConvertImgUtils.showPreviewImg(photoView.context, view, imageAdapter.data, position)
            })
            photoList.adapter(imageAdapter)
        } else {
            holder.setGone(R.id.rl_c_s_n_photo, true)
        }

        if (isShowChapterName) {
            holder.setGone(R.id.tv_c_s_n_chapter_name, false)
            // In chapter order the parent chapter title works as a group header. It is shown on
            // the first item of a run and hidden when the previous data entry has the same
            // chapter_parent_id; at position 0, getOrNull(-1) is null, so the header shows.
            if (orderType == "chapter_id") {
                holder.setText(R.id.tv_c_s_n_title, item.chapter_parent_title)
                holder.setGone(R.id.tv_c_s_n_title, false)
                data.getOrNull(holder.layoutPosition - 1)?.let {
                    if (it.chapter_parent_id == item.chapter_parent_id) {
                        holder.setGone(R.id.tv_c_s_n_title, true)
                    }
                }
                holder.setText(R.id.tv_c_s_n_chapter_name, item.chapter_title.emptyWithDefault(""))
            } else {
                // Any other order type shows no header and instead joins the parent and chapter
                // titles as "parent>chapter", each passed through emptyWithDefault with an empty
                // default.
                holder.setGone(R.id.tv_c_s_n_title, true)
                holder.setText(R.id.tv_c_s_n_chapter_name, "${item.chapter_parent_title.emptyWithDefault("")}>${item.chapter_title.emptyWithDefault("")}")
            }
        } else {
            holder.setGone(R.id.tv_c_s_n_chapter_name, true)
            holder.setGone(R.id.tv_c_s_n_title, true)
        }

    }

    fun setNoteItemListener(listener: ((NoteListBean) -> Unit)?) {
        mListener = listener
    }

}
