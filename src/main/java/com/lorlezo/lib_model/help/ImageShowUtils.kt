/*
 * Opens image previews, picks photos or videos, and rewrites image URLs and bitmaps for the
 * lib_model screens. The preview entry points turn URL strings into ImgViewBean lists through
 * toImgList, pass them to GPreviewBuilder, and on a download request ask for storage permission
 * before saving the image. The picker entry points ask for photo storage permission and then start
 * Matisse, whose results come back under request code 1201 or 1202. getBigPic and getSmallPic add
 * or strip a "_b" suffix in front of the file extension, and view2Bitmap and addImageWatermark
 * produce bitmaps.
 */
package com.lorlezo.lib_model.help

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Bitmap.Config.ARGB_8888
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.StringUtils
import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.WebConstants
import com.lorlezo.lib_model.bean.tiku.ImgViewBean
import com.lorlezo.lib_model.util.DonwloadSaveImg
import com.previewlibrary.GPreviewBuilder
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.util.Util
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy

object ImageShowUtils {

    /**
     * 显示可以左右滑动和放大的图片
     * @param context Context
     * @param view View
     * @param list MutableList<String>?
     * @param index Int
     * @param transBig Boolean
     * @param showCurrentOnly Boolean
     * @param isDownImg Boolean
     */
    fun showPreviewImg(
        context: Context?,
        view: View?,
        list: MutableList<String>?,
        index: Int = 0,
        transBig: Boolean = true,
        showCurrentOnly: Boolean = false,
        isDownImg: Boolean = false
    ): Boolean {
        // Returns false without opening anything when the context, view or list is missing, so
        // callers can tell whether a preview started.
        if (context == null || view == null || list.isNullOrEmpty()) {
            return false
        }
        // An index past the end falls back to the first image. The cast below requires the context
        // to be an Activity.
        val position = if (index >= list.size) 0 else index
        // toImgList drops blank entries, so the start index subtracts the blanks before the chosen
        // position. For example, with ["a", " ", "b"] and index 2, one blank comes before it, so
        // the index becomes 1, which is "b" in the filtered list ["a", "b"]. In current-only mode
        // the list holds one image, so the index is 0.
        GPreviewBuilder.from((context as Activity))
            .setData(if (showCurrentOnly) toImgList(view, list[position]) else toImgList(
                view,
                list
            ))
            .setCurrentIndex(if (showCurrentOnly) 0 else position - list.subList(0, position).count { StringUtils.isTrimEmpty(it) })
            .setType(GPreviewBuilder.IndicatorType.Dot)
            .setSingleFling(true)
            .setIsScale(true)
            .setFullscreen(false)
            .setDrag(true)
            .setIsDownImg(isDownImg)
            .setDownImgListener { activity: FragmentActivity, url: String? ->
                PermissionManager.storage(activity, {
                    // Runs only once storage permission is granted, and saves the URL the preview
                    // reports for the current image.
                    DonwloadSaveImg.downloadImg(activity, url)
                }, {
                    // On denial a dialog shows the permission_4 text, and its button only
                    // dismisses it.
                    DialogHelper.showNeedPermissionDialog2(
                        activity,
                        activity.resources.getString(R.string.permission_4)
                    ) { it.dismiss() }
                })
            }
            .start()
        // Reaching here means the preview builder was started.
        return true
    }

    /**
     * 显示不可以左右滑动的图片
     * @param context Context
     * @param view View
     * @param imgUrl String
     * @param transBig Boolean
     */
    fun showPreviewImg(context: Context?, view: View?, imgUrl: String?, transBig: Boolean = true) {
        // A null, empty or missing context, view or URL returns quietly. Unlike the list variant,
        // this one has no result.
        if (context == null || view == null || StringUtils.isEmpty(imgUrl)) {
            return
        }
        // This variant shows one image with download disabled, so the download listener below is
        // attached but not offered.
        GPreviewBuilder.from((context as Activity))
            .setData(toImgList(view, imgUrl!!))
            .setCurrentIndex(0)
            .setType(GPreviewBuilder.IndicatorType.Dot)
            .setSingleFling(false)
            .setIsScale(true)
            .setFullscreen(false)
            .setDrag(true)
            .setIsDownImg(false)
            .setDownImgListener { activity: FragmentActivity, url: String? ->
                PermissionManager.storage(activity, {
                    // Same permission-then-download path as the list preview.
                    DonwloadSaveImg.downloadImg(activity, url)
                }, {
                    DialogHelper.showNeedPermissionDialog2(
                        activity,
                        activity.resources.getString(R.string.permission_4)
                    ) { it.dismiss() }
                })
            }
            .start()
    }

    /**
     * 显示带标签的图片
     * @param mContext Activity
     * @param list List<ImgViewBean>
     * @param position Int
     * @param isDownImg Boolean
     */
    fun showDotImgView(
        mContext: Activity,
        list: List<ImgViewBean>,
        position: Int,
        isDownImg: Boolean = false
    ) {
        // The beans are passed as given, so their bounds and URLs must already be set by the
        // caller. The position is not clamped here.
        GPreviewBuilder.from(mContext)
            .setData(list)
            .setCurrentIndex(position)
            .setType(GPreviewBuilder.IndicatorType.Dot)
            .setSingleFling(true)
            .setDrag(true)
            .setIsDownImg(isDownImg)
            .setDownImgListener { activity: FragmentActivity, url: String? ->
                PermissionManager.storage(activity, {
                    // Same permission-then-download path as the other previews.
                    DonwloadSaveImg.downloadImg(activity, url)
                }, {
                    DialogHelper.showNeedPermissionDialog2(
                        activity,
                        activity.resources.getString(R.string.permission_4)
                    ) { it.dismiss() }
                })
            }
            .start()
    }

    /**
     * 加工成带标签的图片View
     * @param view View
     * @param list MutableList<String>
     * @return MutableList<ImgViewBean>
     */
    private fun toImgList(
        view: View, list: MutableList<String>
    ): MutableList<ImgViewBean> {
        // Blank or whitespace-only URLs are skipped, so the result can be shorter than the input,
        // and it is empty if every entry is blank.
        val imgViewBeans: MutableList<ImgViewBean> = ArrayList()
        for (i in list.indices) {
            if (!StringUtils.isTrimEmpty(list[i])) {
                val it = ImgViewBean(list[i])
                val r = Rect()
                // Every bean gets the visible rectangle of the same view in screen coordinates, so
                // all images share one set of bounds.
                view.getGlobalVisibleRect(r)
                it.setBounds(r)
                imgViewBeans.add(it)
            }
        }
        return imgViewBeans
    }

    /**
     * 加工成带标签的图片View
     * @param view View
     * @param imgUrl String
     * @return MutableList<ImgViewBean>
     */
    private fun toImgList(view: View, imgUrl: String): MutableList<ImgViewBean> {
        val imgViewBeans: MutableList<ImgViewBean> = ArrayList()
        // Returns an empty list for a blank URL rather than a bean with no address.
        if (!StringUtils.isTrimEmpty(imgUrl)) {
            val it = ImgViewBean(imgUrl)
            val r = Rect()
            view.getGlobalVisibleRect(r)
            it.setBounds(r)
            imgViewBeans.add(it)
        }
        return imgViewBeans
    }


    /**
     * 获取大图的方法
     * @param img 小图URL
     * @return 大图URL
     */
    fun getBigPic(img: String): String {
        // Falls back to the input whenever no big variant is confirmed, including on exceptions.
        var bigPic = img
        try {
            if (!StringUtils.isTrimEmpty(img)) {
                // A URL without a dot makes lastIndexOf return -1, so substring throws. The catch
                // below then returns the input unchanged.
                var fileName = img.substring(0, img.lastIndexOf("."))
                // Input that already names a big image is kept only if ConvertImgUtils reports
                // that URL exists. Otherwise the small name is returned, for example "a/x_b.jpg"
                // becomes "a/x.jpg".
                if (fileName.endsWith("_b") || fileName.endsWith("_B")) {
                    if (ConvertImgUtils.imgUrlExist(img)) {
                        bigPic = img
                    } else {
                        bigPic = getSmallPic(img)
                    }
                } else {
                    // For "a/x.jpg", the format is ".jpg" and the candidate is "a/x_b.jpg". The
                    // candidate is used only if it exists.
                    val format = img.substring(img.lastIndexOf("."), img.length)
                    val imgPath = "$fileName" + "_b$format"
                    if (ConvertImgUtils.imgUrlExist(imgPath)) {
                        bigPic = imgPath
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bigPic
    }

    /**
     * 获取小图的方法
     * @param img 大图URL
     * @return 小图URL
     */
    fun getSmallPic(img: String): String {
        var smallPic: String = img
        try {
            if (!StringUtils.isTrimEmpty(img)) {
                // Missing extensions throw here and leave the input returned as is.
                val fileName = img.substring(0, img.lastIndexOf("."))
                if (fileName.endsWith("_b") || fileName.endsWith("_B")) {
                    // Strips the two-character suffix and adds the extension back, so "x_B.png"
                    // becomes "x.png". Names without the suffix are returned unchanged.
                    smallPic = fileName.substring(0, fileName.length - 2)
                    val format = img.substring(img.lastIndexOf("."), img.length)
                    smallPic = "$smallPic$format"
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return smallPic
    }


    /**
     * 选择图片或者视频
     * @param mContext Activity
     * @param maxSelectCount Int
     * @param isAvatar Boolean
     */
    fun selectPhotosAndVideo(mContext: Activity, maxSelectCount: Int, isAvatar: Boolean) {
        // Matisse starts only after photo storage permission is granted. Otherwise a permission_1
        // dialog is shown.
        PermissionManager.storagePhoto(mContext, {
            Matisse.from(mContext)
                .choose(MimeType.ofAll(), false)
                .countable(true)
                .capture(true)
                .captureStrategy(
                    CaptureStrategy(
                        true,
                        Util.getAppKey(
                            BaseApplication.context(),
                            Util.APPKEYTYPE.APP_ID
                        ) + ".fileprovider", "images"
                    )
                )
                .maxSelectable(maxSelectCount)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .imageEngine(GlideEngine())
                .showSingleMediaType(true)
                .originalEnable(true)
                .maxOriginalSize(10)
                .isSelectAvatar(isAvatar)
                .forResult(if (isAvatar) 1201 else 1202)
        }, {
            DialogHelper.showNeedPermissionDialog2(
                mContext,
                mContext.resources.getString(R.string.permission_1)
            ) { it.dismiss() }
        })
    }


    /**
     * 在Activity中选择图片
     * @param mContext Activity
     * @param maxSelectCount Int
     * @param isAvatar Boolean
     */
    fun selectPhotos(mContext: Activity, maxSelectCount: Int, isAvatar: Boolean) {
        // Same setup as selectPhotosAndVideo, but limited to images.
        PermissionManager.storagePhoto(mContext, {
            Matisse.from(mContext)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .capture(true)
                .captureStrategy(
                    CaptureStrategy(
                        true,
                        Util.getAppKey(
                            BaseApplication.context(),
                            Util.APPKEYTYPE.APP_ID
                        ) + ".fileprovider", "images"
                    )
                )
                .maxSelectable(maxSelectCount)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .imageEngine(GlideEngine())
                .showSingleMediaType(true)
                .originalEnable(true)
                .maxOriginalSize(10)
                .isSelectAvatar(isAvatar)
                .forResult(if (isAvatar) 1201 else 1202)
        }, {
            // Denial text depends on the purpose: avatar picks show permission_9, and others show
            // permission_1.
            if (isAvatar) {
                DialogHelper.showNeedPermissionDialog2(
                    mContext,
                    mContext.resources.getString(R.string.permission_9)
                ) {
                    it.dismiss()
                }
            } else {
                DialogHelper.showNeedPermissionDialog2(
                    mContext,
                    mContext.resources.getString(R.string.permission_1)
                ) { it.dismiss() }
            }
        })
    }


    /**
     * 在Fragment中选择图片
     * @param mContext Activity
     * @param fragment Fragment
     * @param maxSelectCount Int
     * @param isAvatar Boolean
     */
    fun selectPhotos(
        mContext: Activity,
        fragment: Fragment,
        maxSelectCount: Int,
        isAvatar: Boolean
    ) {
        PermissionManager.storagePhoto(mContext, {
            // Permission is requested through the activity, but Matisse is started from the
            // fragment, so the result goes to the fragment with the same 1201 or 1202 codes.
            Matisse.from(fragment)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .capture(true)
                .captureStrategy(
                    CaptureStrategy(
                        true,
                        Util.getAppKey(
                            BaseApplication.context(),
                            Util.APPKEYTYPE.APP_ID
                        ) + ".fileprovider", "images"
                    )
                )
                .maxSelectable(maxSelectCount)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .imageEngine(GlideEngine())
                .showSingleMediaType(true)
                .originalEnable(true)
                .maxOriginalSize(10)
                .isSelectAvatar(isAvatar)
                .forResult(if (isAvatar) 1201 else 1202)
        }, {
            // Only the permission_1 text is used here, whether or not the pick is for an avatar.
            DialogHelper.showNeedPermissionDialog2(
                mContext,
                mContext.resources.getString(R.string.permission_1)
            ) { it.dismiss() }
        })
    }


    /**
     * 转换图片的URL，不含http时在前面拼接BASE_URL
     * @param url String?
     * @return String
     */
    fun appendImgUrlHttp(url: String?): String {
        // Null or empty input gives an empty string, never BASE_URL alone.
        if (url.isNullOrEmpty()) {
            return ""
        }
        // Any URL containing "http" anywhere is treated as absolute, which covers "https" too.
        if (url.contains("http")) {
            return url
        }
        // A relative path such as "img/a.png" becomes BASE_URL + "/img/a.png". A leading slash in
        // the input would produce a double slash.
        return WebConstants.BASE_URL + "/" + url
    }

    /**
     * 给图片添加水印，目前原样返回
     * @param source String
     * @return String
     */
    fun addImageWatermark(source: String): String {
        // Returns its argument unchanged.
        return source
    }

    /**
     * 给图片添加水印，目前原样返回
     * @param sourceList List<String>
     * @return List<String>
     */
    fun addImageWatermark(sourceList: List<String>): List<String> {
        // Returns the same list instance.
        return sourceList
    }

    /**
     * 给图片添加水印
     * @param source Bitmap
     * @return Bitmap
     */
    fun addImageWatermark(source: Bitmap): Bitmap {
        // The mark is one tenth of the source width wide, and its height is width*10/212. For a
        // 1060-pixel-wide source, the mark is 106 by 50. Integer division means very narrow
        // sources give zero-sized marks.
        val markBitmap = ImageUtils.getBitmap(R.drawable.watermark, source.width/10, source.width * 10/212)
        // The mark sits in the bottom-right corner with a margin of width/30. For width 1060 that
        // gives x = 1060-106-35 = 919 and y = height-50-35, at full alpha. The final true asks
        // ImageUtils to recycle the source, so callers must not use the source bitmap afterwards.
        val watermark = ImageUtils.addImageWatermark(source, markBitmap, source.width - markBitmap.width - source.width/30, source.height - markBitmap.height - source.width/30, 255, true)
        return watermark
    }


    /**
     * 将视图转换为位图
     */
    fun view2Bitmap(view: View?): Bitmap? {
        if (view == null) return null
        // The two caching flags are saved here and restored before returning, so the view's own
        // caching setup is left as it was.
        val drawingCacheEnabled = view.isDrawingCacheEnabled
        val drawingCacheQuality = view.willNotCacheDrawing()
        view.isDrawingCacheEnabled = true
        view.setWillNotCacheDrawing(false)
        val drawingCache = view.drawingCache

        val bitmap: Bitmap
        // With a usable cache, the bitmap is the measured size times the display density. For
        // example, a 100 by 50 view at density 3 gives 300 by 150.
        if (null != drawingCache && !drawingCache.isRecycled) {
            val scale = view.resources.displayMetrics.density
            bitmap = Bitmap.createScaledBitmap(drawingCache,
                (view.measuredWidth * scale).toInt(), (view.measuredHeight * scale).toInt(), true)
        } else {
            // Without a cache, the view is laid out at its measured size and a cache build is
            // tried again. The copy keeps the result independent of the cache, which can be
            // rebuilt later.
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            view.buildDrawingCache()
            val bmp = view.drawingCache
            if (bmp != null && !bmp.isRecycled) {
                bitmap = Bitmap.createBitmap(bmp)
            } else {
                // The last fallback draws the view onto a transparent ARGB_8888 bitmap. A zero
                // measured width or height makes createBitmap throw here.
                bitmap =
                    Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, ARGB_8888)
                val canvas = Canvas(bitmap)
                canvas.drawColor(Color.TRANSPARENT)
                view.draw(canvas)
            }
        }
        // The flags are restored in reverse order of how they were set, after the bitmap no longer
        // depends on the cache.
        view.setWillNotCacheDrawing(drawingCacheQuality)
        view.isDrawingCacheEnabled = drawingCacheEnabled
        return bitmap
    }


}
