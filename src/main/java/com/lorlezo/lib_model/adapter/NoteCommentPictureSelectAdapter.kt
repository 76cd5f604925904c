/*
 * Shows picked pictures as thumbnails, each with a close button that reports the row's position to
 * deleteListener. Removing the item is left to the code that sets the listener.
 */
package com.lorlezo.lib_model.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.GlideHelp

class NoteCommentPictureSelectAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_note_comment_picture_select) {
    /**
     * Left null, taps on the close button do nothing.
     */
    var deleteListener:((position:Int)->Unit)? = null
    override fun convert(helper: BaseViewHolder, item: String?) {
        val view: ImageView = helper.getView(R.id.iv_select_result_img)
        GlideApp.with(view).load(item).apply(GlideHelp.defaultOptions()).into(view)
        helper.getView<ImageView>(R.id.iv_select_close_img).clickWithTrigger {
            // Reads adapterPosition at tap time, not at bind time, so the position reflects later
            // moves.
            deleteListener?.invoke(helper.adapterPosition)
        }

    }
}
