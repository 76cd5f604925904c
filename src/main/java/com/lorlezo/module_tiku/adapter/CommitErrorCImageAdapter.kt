/*
 * Binds TImage items to square thumbnail cells with a delete button. Items with an empty
 * originalPath show an add-photo placeholder and no delete button. Deleting removes the item and
 * then calls delImg.
 */
package com.lorlezo.module_tiku.adapter

import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.online.TImage
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.module_tiku.R

class CommitErrorCImageAdapter : BaseQuickAdapter<TImage, BaseViewHolder>(R.layout.item_commit_error_c_image) {

    var delImg : (() -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: TImage?) {
        val layoutParams = helper.itemView.layoutParams
        // Each side is 57/360 of the shorter screen edge, so the cells stay the same in both
        // orientations. For example, a 1080 x 1920 screen gives 1080 * 57 / 360 = 171 px. The
        // multiplication comes before the integer division, so the fraction is not truncated to
        // zero.
        layoutParams.width = Math.min(ScreenUtils.getAppScreenHeight(), ScreenUtils.getAppScreenWidth()) * 57 / 360
        layoutParams.height = Math.min(ScreenUtils.getAppScreenHeight(), ScreenUtils.getAppScreenWidth()) * 57 / 360
        helper.itemView.layoutParams = layoutParams
        item?.let {
            // Loads the compressed file when it has a non-empty path, else the original.
            var imagePath = if (it.compressPath != null && it.compressPath.isNotEmpty()) {
                it.compressPath
            } else {
                it.originalPath
            }
            // In night mode the photo is drawn at half opacity. The else branch resets it to full
            // opacity, because recycled views keep the alpha they were last given.
            if (NightModeUtil.isNightMode()) {
                helper.getView<View>(R.id.iv_photo).alpha = 0.5f
            } else {
                helper.getView<View>(R.id.iv_photo).alpha = 1f
            }

            // The placeholder test uses originalPath, not imagePath. An item whose only path is
            // compressPath is still shown as the add cell.
            if (!StringUtils.isEmpty(it.originalPath)) {
                GlideApp.with(mContext)
                    .load(imagePath)
                    .into(helper.getView<ImageView>(R.id.iv_photo))
                helper.setVisible(R.id.iv_del, true)
            } else  {
                helper.setVisible(R.id.iv_del, false)
                GlideApp.with(mContext)
                    .load(R.drawable.ico_add_photo_1)
                    .into(helper.getView<ImageView>(R.id.iv_photo))
            }
            helper.getView<View>(R.id.iv_del).setOnClickListener {
                // adapterPosition is read at click time, so the row's current position is used,
                // not its position at bind time.
                remove(helper.adapterPosition)
                // Called after removal, so the callback sees the shortened list.
                delImg?.invoke()
            }
        }
    }
}
