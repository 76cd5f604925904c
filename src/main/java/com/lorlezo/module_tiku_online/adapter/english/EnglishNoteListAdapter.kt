/*
 * Shows a list of notes, each with text, time, source question and an optional horizontal strip of
 * photos. Each photo strip gets a fresh nested adapter on every bind, and that adapter sizes its
 * thumbnails from the screen width and the photo count. Taps on a photo open a preview of the
 * whole strip at that position. Taps on delete, edit and source are only registered here, so a
 * listener set on this adapter must handle them.
 */
package com.lorlezo.module_tiku_online.adapter.english

import android.app.Activity
import androidx.core.view.marginEnd
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linearHor
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.makeramen.roundedimageview.RoundedImageView

class EnglishNoteListAdapter(var activity: Activity): BaseQuickAdapter<NoteListBean, BaseViewHolder>(R.layout.adapter_e_note_list) {

    /**
     * Registering these ids lets the child-click listener on this adapter receive taps on the
     * delete, edit and source views of each row.
     */
    init {
        addChildClickViewIds(R.id.tv_n_delete)
        addChildClickViewIds(R.id.tv_n_edit)
        addChildClickViewIds(R.id.ll_n_source)
    }


    override fun convert(holder: BaseViewHolder, item: NoteListBean) {
        holder.setText(R.id.tv_n_content,item.content)
        // The content view is hidden when the text is null or empty, so rows with only photos show
        // no blank line.
        holder.setGone(R.id.tv_n_content, item.content.isNullOrEmpty())
        holder.setText(R.id.tv_n_time,item.cdate)
        holder.setText(R.id.tv_n_english,"来源："+item.question_title)
        if (item.note_img_url.checkEmpty()){
            holder.setGone(R.id.rv_n_photo,true)
        }else{
            holder.setVisible(R.id.rv_n_photo,true)
            // The value is a comma-separated string of image URLs, so "a.jpg,b.jpg" gives a strip
            // of two thumbnails.
            val imgList = item.note_img_url?.split(",") as MutableList<String>
            // This is two sevenths of the screen width less 30dp, with integer division. For
            // example, a 1080px screen at density 3 gives (1080-90)*2/7 = 282px.
            val itemImageW =
                (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(30F)) * 2 / 7
            // With three photos, each takes a third of the width less 65dp. On the same screen
            // this gives (1080-195)*2/6 = 295px.
            val itemImageW3 =
                (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(65F)) * 2 / 6
            val rv_parent = holder.getView<RecyclerView>(R.id.rv_n_photo)
            rv_parent.linearHor().adapter(object :BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_image_view){
                override fun convert(holder: BaseViewHolder, item: String) {
                    // Both branches make square thumbnails of the computed width minus the item's
                    // end margin, capped at 107dp. With fewer than three photos the layout's own
                    // size is kept.
                    if (imgList.size > 3) {
                        holder.itemView.layoutParams = holder.itemView.layoutParams.run {
                            width = (itemImageW - holder.itemView.marginEnd).coerceAtMost(SizeUtils.dp2px(107f))
                            height = width
                            this
                        }
                    } else if (imgList.size == 3) {
                        holder.itemView.layoutParams = holder.itemView.layoutParams.run {
                            width = (itemImageW3 - holder.itemView.marginEnd).coerceAtMost(SizeUtils.dp2px(107f))
                            height = width
                            this
                        }
                    }
                    // The item root is cast to RoundedImageView, so item_image_view must have that
                    // view as its root.
                    GlideApp.with(holder.itemView).load(item)
                        .apply(GlideHelp.defaultOptions())
                        .into(holder.itemView as RoundedImageView)
                }
            }.apply {
                setNewInstance(imgList)
                // The preview gets this nested adapter's full URL list and the tapped index, so it
                // can move through every photo of the note.
                setOnItemClickListener { adapter, view, position ->
                    ConvertImgUtils.showPreviewImg(
                        activity, view, data, position
                    )
                }
            })
        }
    }
}
