/*
 * Lays out images as square thumbnails in three columns, sized from the screen width minus the
 * given spacing. Each bind tags the image view with its URL and fetches the bitmap through Glide
 * with submit(). The listener checks that tag so a late result for a recycled holder is dropped. A
 * ready bitmap decides whether the long-image badge shows and is then loaded into the view; a
 * failure shows a fallback drawable.
 */
package com.lorlezo.lib_model.adapter

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.help.GlideHelp
import com.makeramen.roundedimageview.RoundedImageView

class CircleListImageAdapter(val spaceDP: Float) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_circle_img) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        // Side length in pixels. For example, a 1080px screen at density 3 with spaceDP 30 gives
        // (1080 - 90 - 30) / 3 = 320.
        val width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(spaceDP) - SizeUtils.dp2px(10f)) / 3
        val relativeLayout = helper.getView<RelativeLayout>(R.id.rl_item)
        relativeLayout.layoutParams = ViewGroup.LayoutParams(width, width)
        LogUtils.d("devlog", "--------width------------", width)
        val ivLongImg = helper.getView<TextView>(R.id.tv_long_img)
        // The badge starts hidden on each bind because holders are reused; onResourceReady may
        // show it again.
        ivLongImg.visibility = View.GONE
        // Both callbacks compare against this URL tag to tell whether the holder still shows this
        // item.
        helper.getView<RoundedImageView>(R.id.iv_img).setTag(R.id.iv_img, item)
        GlideApp.with(mContext)
            .asBitmap()
            .load(item)
            .apply(GlideHelp.defaultAuidoPlayOptions())
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning true for a stale holder marks the failure as handled, so nothing
                    // is drawn for it.
                    if (helper.getView<RoundedImageView>(R.id.iv_img).getTag(R.id.iv_img) != item) {
                        return true
                    }
                    helper.getView<RoundedImageView>(R.id.iv_img).setImageDrawable(
                        mContext.resources.getDrawable(R.drawable.icon_audio_pic_details)
                    )
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    if (helper.getView<RoundedImageView>(R.id.iv_img).getTag(R.id.iv_img) != item) {
                        // The holder has been rebound to another item since this request started.
                        return true
                    }
                    if (resource != null) {
                        // An image taller than the screen's own aspect counts as long. For
                        // example, 1000x3000 (ratio 3) on a 1080x2340 screen (about 2.17) shows
                        // the badge.
                        if (resource.height.toFloat() / resource.width.toFloat()
                            > ScreenUtils.getAppScreenHeight().toFloat() / ScreenUtils.getAppScreenWidth()
                        ) {
                            ivLongImg.visibility = View.VISIBLE
                        } else {
                            ivLongImg.visibility = View.GONE
                        }
                        // The submitted request has no view target, so a second, view-bound
                        // request puts the bitmap on screen. Returning true then ends handling of
                        // this result.
                        GlideApp.with(helper.getView<RoundedImageView>(R.id.iv_img))
                            .load(resource)
                            .into(helper.getView<RoundedImageView>(R.id.iv_img))
                        return true
                    }
                    return false
                }
            }).submit()
    }

}
