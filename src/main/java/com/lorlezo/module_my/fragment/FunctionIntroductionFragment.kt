/*
 * Loads an image from the URL in the host activity's "url" intent extra through Glide as a Bitmap
 * and shows it in function_introduction_img. A bitmap no taller than the app screen is set
 * directly. A taller one goes to setBitmapToImg. That method re-encodes it as PNG and decodes it
 * back in horizontal strips of at most 3000 pixels with BitmapRegionDecoder. It then draws the
 * strips top to bottom onto one new ARGB_8888 bitmap, which becomes the image.
 */
package com.lorlezo.module_my.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.widget.ImageView

import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.FunctionIntroductionContract
import com.lorlezo.module_my.presenter.FunctionIntroductionPresenter

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException

class FunctionIntroductionFragment : BasePresenterFragment<String,FunctionIntroductionContract.View, FunctionIntroductionContract.Presenter>(),FunctionIntroductionContract.View {

    /**
     * Handed to the base class through getPresenter.
     */
    var mPresenter = FunctionIntroductionPresenter()
    /**
     * Set once in initView; falls back to an empty string when the extra is absent.
     */
    private var img_url: String = ""
    override fun getPresenter(): IPresenter<FunctionIntroductionContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_function_introduction
    }



    override fun initView() {
        img_url = mActivity.intent.getStringExtra("url")?:""
        GlideApp.with(mActivity)
            .asBitmap()
            .load(img_url)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // Picks the path by pixel height: on a 2340-pixel-high screen, a 1080x2000
                    // bitmap is set directly, while a 1080x7500 one is split and recombined.
                    if (resource.height <= ScreenUtils.getAppScreenHeight()){
                        // Runs when Glide delivers the bitmap; requireView throws if the fragment
                        // has no view at that moment.
                        requireView().findViewById<ImageView>(R.id.function_introduction_img).setImageBitmap(resource)
                    }else{
                        setBitmapToImg(resource)
                    }
                }
            })
    }

    /**
     * Rebuilds the image from region-decoded strips and sets the stitched result on the same
     * ImageView used by the direct path.
     */
    private fun setBitmapToImg(resource: Bitmap) {
        try {
            val byteArrayOutputStream = ByteArrayOutputStream()
            // PNG is lossless, so the region decoder reads the same pixels as the source bitmap.
            resource.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
            val byteArrayInputStream =
                ByteArrayInputStream(byteArrayOutputStream.toByteArray())
            val rect = Rect()
            val bitmapRegionDecoder =
                BitmapRegionDecoder.newInstance(byteArrayInputStream, true)
            val page_width = bitmapRegionDecoder?.width
            val page_height = bitmapRegionDecoder?.height
            val options = BitmapFactory.Options()
            // Whole strips and leftover rows: a height of 7500 gives last_height 2 and last_moudle
            // 1500.
            val last_height = page_height?.div(3000)
            val last_moudle = page_height?.rem(3000)
            val page_list: MutableList<Bitmap?> = ArrayList()
            // Under 3000 pixels tall, the source bitmap itself is the only piece.
            if (last_height == 0) {
                page_list.add(resource)
            } else {
                //按3000像素高度分段解码
                for (i in 0 until last_height!!) {
                    if (page_width != null) {
                        // Rect.set(left, top, right, bottom) through the operator form: strip i
                        // covers rows i*3000 to (i+1)*3000, so strip 1 is 3000..6000.
                        rect[0, i * 3000, page_width] = (i + 1) * 3000
                    }
                    val bm = bitmapRegionDecoder?.decodeRegion(rect, options)
                    if (bm != null) {
                        page_list.add(bm)
                    }
                }
                //是否有余的高度
                if (last_moudle != null) {
                    if (last_moudle > 0) {
                        if (page_width != null && page_height != null) {
                            // The leftover strip runs from the end of the last whole strip to the
                            // full height, e.g. 6000..7500.
                            rect[0, last_height * 3000, page_width] = page_height
                        }
                        val bm = bitmapRegionDecoder?.decodeRegion(rect, options)
                        if (bm != null) {
                            page_list.add(bm)
                        }
                    }
                }
            }
            // Recycled only after every region is decoded, since decodeRegion cannot be used after
            // recycle.
            bitmapRegionDecoder?.recycle()
            //进行拼接bitmap
            var combineBitmap: Bitmap? = null
            var canvas: Canvas? = null
            if (page_width != null && page_height != null) {
                // The canvas has the decoded width and height, so strips stacked at their own
                // heights fill it exactly.
                combineBitmap = Bitmap.createBitmap(
                    page_width,
                    page_height,
                    Bitmap.Config.ARGB_8888
                )
                canvas = Canvas(combineBitmap)
            }
            val paint = Paint()
            // Running y offset: each strip is drawn below the previous one, at 0, 3000, 6000 for
            // the 7500 example.
            var height: Float = 0f
            for (b1 in page_list) {
                b1?.let {
                    canvas?.drawBitmap(it, 0f, height, paint)
                    height += it.height
                }
            }
            requireView().findViewById<ImageView>(R.id.function_introduction_img).setImageBitmap(combineBitmap)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
