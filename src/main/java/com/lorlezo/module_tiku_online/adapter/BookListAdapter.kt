/*
 * Shows books as a title and a cover image that Glide loads from the item's URL, with fit-XY
 * options, into the row's image view.
 */
package com.lorlezo.module_tiku_online.adapter

import android.view.View
import android.widget.ImageView
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.linetiku.ItemBookBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

class BookListAdapter :
    BaseQuickAdapter<ItemBookBean, BaseViewHolder>(R.layout.item_book) {

    override fun convert(holder: BaseViewHolder, item: ItemBookBean) {
        holder.setText(R.id.tv_book_name, item.title)
        GlideApp.with(context).load(item.cover_img_url)
            .apply(GlideHelp.fitXYOptions())
            .into(holder.getView<ImageView>(R.id.riv_book))
        // Night mode is applied to the cover view on every bind, after the load has started, so
        // recycled rows get it again.
        holder.getView<View>(R.id.riv_book).applyNightMode()
    }
}
