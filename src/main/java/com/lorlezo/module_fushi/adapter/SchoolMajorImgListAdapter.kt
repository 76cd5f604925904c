/*
 * Shows each image URL in a SubsamplingScaleImageView. Glide first loads the URL as a bitmap with
 * the no-cache options. When that finishes, it downloads the same URL to a file, and the view is
 * given that file's path. The view's tag holds the URL, so a download that arrives after the row
 * was rebound to another URL is dropped. getImageScale computes a scale that fits an image to the
 * view width.
 */
package com.lorlezo.module_fushi.adapter

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_common.utils.GlideRequests
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.module_fushi.R

import java.io.File

class SchoolMajorImgListAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_chushi_school_detail_major_img) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        // Marks which URL this view currently belongs to, for the stale-result check in the
        // download callback.
        helper.getView<SubsamplingScaleImageView>(R.id.iv_img).tag = item
        if (StringUtils.isEmpty(item).not()) {
            val requests = GlideApp.with(mContext)
            requests.asBitmap().load(item)
                .apply(GlideHelp.defaultNoCacheOptions())
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        val bmpWidth = resource.width
                        val bmpHeight = resource.height

                        // The file download is started only after the bitmap load has completed,
                        // and the view is fed from the downloaded file path rather than from the
                        // bitmap.
                        requests.downloadOnly()
                            .load(item)
                            .into(object : SimpleTarget<File>() {
                                override fun onResourceReady(
                                    resource: File,
                                    transition: Transition<in File>?
                                ) {
                                    // Recycled rows may have been rebound while the download ran;
                                    // a mismatched tag means this result belongs to an older item.
                                    if (helper.getView<SubsamplingScaleImageView>(R.id.iv_img).tag != item) return
                                    getImageScale(
                                        helper.getView<SubsamplingScaleImageView>(
                                            R.id.iv_img
                                        ).measuredWidth, resource.absolutePath
                                    )
                                    helper.getView<SubsamplingScaleImageView>(
                                        R.id.iv_img
                                    ).setImage(
                                        ImageSource.uri(resource.absolutePath)
                                    )
                                }

                            })
                    }
                })
        }
    }

    /**
     * Decodes the whole file and returns 2 when the path is empty or decoding yields nothing. It
     * returns view width divided by bitmap width when the bitmap is narrower than the view and
     * shorter than the screen, or no wider and taller than the screen. Otherwise it returns 1.
     * Example: view 1080, bitmap 540x800, screen 1920 gives 1080/540 = 2.0; a 1200-wide bitmap
     * gives 1.
     */
    fun getImageScale(imgviewWidth: Int, path: String): Float {
        if (StringUtils.isEmpty(path)) {
            return 2f
        }
        var image: Bitmap? = null
        try {
            // decodeFile returns null for an unreadable file; that null, like a caught exception,
            // falls through to the default of 2.
            image = BitmapFactory.decodeFile(path)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (image == null) {
            return 2f
        } else {
            val bmpWidth = image.width
            val bmpHeight = image.height
            val scale: Float
            val screenHeight = ScreenUtils.getScreenHeight()
            scale = when {
                bmpWidth < imgviewWidth && bmpHeight < screenHeight -> imgviewWidth * 1f / bmpWidth
                bmpWidth <= imgviewWidth && bmpHeight > screenHeight -> imgviewWidth * 1f / bmpWidth
                else -> 1f
            }
            return scale
        }
    }
}
