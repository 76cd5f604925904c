/*
 * Binds each Album to a row and draws its cover through the image engine set in SelectionSpec,
 * with a placeholder taken from the theme.
 */
package com.zhihu.matisse.adapter

import android.graphics.drawable.Drawable
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.zhihu.matisse.R
import com.zhihu.matisse.internal.entity.Album
import com.zhihu.matisse.internal.entity.SelectionSpec

class ItemImageGroupAdapter : BaseQuickAdapter<Album, BaseViewHolder>(R.layout.adapter_image_group_item) {
    private var mPlaceholder: Drawable? = null
    init {
        // Reads the drawable from the current theme's album_thumbnail_placeholder attribute, then
        // recycles the typed array right after reading it.
        val array = context.theme.obtainStyledAttributes(intArrayOf(R.attr.album_thumbnail_placeholder))
        mPlaceholder = array.getDrawable(0)
        array.recycle()
    }
    override fun convert(helper: BaseViewHolder, item: Album) {
        // Passes 80 as the thumbnail size argument and loads into the riv_img view.
        SelectionSpec.getInstance().imageEngine.loadThumbnail(context, 80, mPlaceholder, helper.getView(
                R.id.riv_img), item.getCoverUri())
    }
}
