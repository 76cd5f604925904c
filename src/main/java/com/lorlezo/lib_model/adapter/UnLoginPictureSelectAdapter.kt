/*
 * Shows picked images as rounded thumbnails, each with a close button. The adapter never removes
 * items itself: a tap on close only reports the row's position to deleteListener, and the owner
 * updates the data.
 */
package com.lorlezo.lib_model.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.GlideHelp
import com.makeramen.roundedimageview.RoundedImageView
import com.wind.me.xskinloader.SkinManager

class UnLoginPictureSelectAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_un_login_picture_select){
    var deleteListener:((position:Int)->Unit)? = null
    override fun convert(holder: BaseViewHolder, item: String?) {
        val image = holder.getView<RoundedImageView>(R.id.iv_select_result_img)
        image.borderColor = SkinManager.get().getColor(R.color.EAEAEA_2C2C2C)
        GlideApp.with(image)
            .load(item)
            .apply(GlideHelp.defaultOptions())
            .into(image)
        holder.getView<ImageView>(R.id.iv_select_close_img).clickWithTrigger {
            // The position is read when the tap happens rather than at bind time, so it matches
            // the row's current place in the list.
            deleteListener?.invoke(holder.adapterPosition)
        }

    }

}
