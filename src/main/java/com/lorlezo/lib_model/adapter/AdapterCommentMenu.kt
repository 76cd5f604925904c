/*
 * Binds menu entries to an icon and a name, resolving each icon resource through SkinManager so it
 * follows the active skin before Glide loads the drawable.
 */
package com.lorlezo.lib_model.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.comment.ItemCommentMenuBean
import com.wind.me.xskinloader.SkinManager

class AdapterCommentMenu : BaseQuickAdapter<ItemCommentMenuBean, BaseViewHolder>(R.layout.dialog_adapter_comment_menu) {
    override fun convert(holder: BaseViewHolder, item: ItemCommentMenuBean) {
        GlideApp.with(mContext)
                .load(SkinManager.get().getDrawable(item.resId))
                .into(holder.getView<ImageView>(R.id.iv_menu_icon))
        holder.setText(R.id.tv_menu_name, item.name)
    }
}
