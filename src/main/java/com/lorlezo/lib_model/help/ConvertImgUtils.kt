/*
 * Builds ImgViewBean lists for GPreviewBuilder image previews, launches those previews, and offers
 * two URL helpers. The toImg* functions wrap URLs in beans whose bounds are the global visible
 * rectangle of the one view passed in. The showPreview* functions check their inputs, clamp the
 * start index and configure the same preview, differing only in whether the download button is on.
 * A download request first asks for storage permission through PermissionManager, then saves the
 * image with DonwloadSaveImg, or explains the missing permission in a dialog. imgUrlExist probes a
 * URL over HTTP, following redirects, and formatUploadImg trims a URL to its "/Uploads" path.
 */
package com.lorlezo.lib_model.help

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import com.blankj.utilcode.util.StringUtils
import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.tiku.ImgViewBean
import com.lorlezo.lib_model.util.DonwloadSaveImg
import com.previewlibrary.GPreviewBuilder
import java.net.HttpURLConnection
import java.net.URL

object ConvertImgUtils {

    /**
     * Blank or whitespace-only entries are dropped, so the result can be shorter than the input:
     * [a, " ", b] yields two beans.
     */
    fun toImgList(view: View, list: List<String>): List<ImgViewBean> {
        val rectList = ArrayList<ImgViewBean>()
        for (i in 0 until list.size) {
            if (!StringUtils.isTrimEmpty(list[i])) {
                val imgInfo = ImgViewBean(list[i])
                val bounds = Rect()
                // Every entry takes the rectangle of the same view, so all beans in the list share
                // one on-screen rectangle; a view that is not visible gives no visible area.
                view.getGlobalVisibleRect(bounds)
                imgInfo.bounds = bounds
                rectList.add(imgInfo)
            }
        }
        return rectList
    }


    /**
     * A blank URL gives an empty list, never null.
     */
    fun toImgList(view: View, imgUrl: String): List<ImgViewBean> {
        val rectList = ArrayList<ImgViewBean>()
        if (!StringUtils.isTrimEmpty(imgUrl)) {
            val imgInfo = ImgViewBean(imgUrl)
            val bounds = Rect()
            view.getGlobalVisibleRect(bounds)
            imgInfo.bounds = bounds
            rectList.add(imgInfo)
        }
        return rectList
    }

    /**
     * Unlike toImgList, there is no blank check here, so an empty URL still produces a one-item
     * list.
     */
    fun toImgListNoBig(view: View, imgUrl: String): List<ImgViewBean> {
        val rectList = ArrayList<ImgViewBean>()
        val imgInfo = ImgViewBean(imgUrl)
        val bounds = Rect()
        view.getGlobalVisibleRect(bounds)
        imgInfo.bounds = bounds
        rectList.add(imgInfo)
        return rectList
    }

    /**
     * Returns null for null or blank input. The constructor gets the nullable reference as it is,
     * while toImgBeanNoBig unwraps it with !!; both only construct a bean for non-blank text.
     */
    fun toImgBean(view: View, imgUrl: String?): ImgViewBean? {
        var imgInfo: ImgViewBean? = null
        if (!StringUtils.isTrimEmpty(imgUrl)) {
            imgInfo = ImgViewBean(imgUrl)
            val bounds = Rect()
            view.getGlobalVisibleRect(bounds)
            imgInfo.bounds = bounds
        }
        return imgInfo
    }

    fun toImgBeanNoBig(view: View, imgUrl: String?): ImgViewBean? {
        var imgInfo: ImgViewBean? = null
        if (!StringUtils.isTrimEmpty(imgUrl)) {
            imgInfo = ImgViewBean(imgUrl!!)
            val bounds = Rect()
            view.getGlobalVisibleRect(bounds)
            imgInfo.bounds = bounds
        }
        return imgInfo
    }

    fun imgUrlExist(imgUrl: String): Boolean {
        // Does blocking network I/O, so it must run off the Android main thread, which rejects
        // network calls.
        val conn = URL(imgUrl).openConnection() as HttpURLConnection
        conn.requestMethod = "GET" //使用get请求
        conn.setRequestProperty("Content-type", "image/jpeg");
        try {
            // Reading responseCode sends the request; any I/O failure goes to the catch and gives
            // false.
            val state = conn.responseCode
            return when {
                (state == 301) or (state == 302) or (state == 307) -> {
                    // Each redirect hop calls this function again with the Location URL, opening
                    // and closing its own connection.
                    val newUrl = conn.getHeaderField("Location")
                    //注意有的时候getHeaderField返回的url为empty
                    if (newUrl.isNullOrEmpty()) {
                        false;
                    } else {
                        imgUrlExist(newUrl)
                    }
                }
                // Other 3xx codes, such as 304, count as existing; 4xx and 5xx codes give false.
                state in 200..399 -> true
                else -> false
            }
        } catch (e: Exception) {
            return false
        } finally {
            // Runs after the result is computed, including after a recursive redirect check, so
            // this hop's connection closes before the function returns.
            conn.disconnect()
        }
    }

    fun showPreviewImg(context: Context?, view: View?, list: List<String>?, index: Int = 0) {
        if (context != null && view != null) {
            if (list != null && list.isNotEmpty()) {
                // An index past the end falls back to the first image; a negative index is passed
                // on unchanged.
                var currentIndex = index
                if (currentIndex >= list.size) {
                    currentIndex = 0
                }
                // The cast requires context to be an Activity; any other Context throws
                // ClassCastException.
                GPreviewBuilder.from(context as Activity)
                    .setData(toImgList(view, list))
                    .setCurrentIndex(currentIndex)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .setSingleFling(true)
                    .setIsScale(true)
                    .setFullscreen(false)
                    .setDrag(true)
                    .setIsDownImg(true)
                    .setDownImgListener { activity, url ->
                        PermissionManager.storage(activity, {
                            // Runs only after storage permission is granted; on denial, the lambda
                            // below shows a dialog with the permission_4 text instead.
                            DonwloadSaveImg.downloadImg(activity, url)
                        }) {
                            DialogHelper.showNeedPermissionDialog2(
                                activity,
                                activity.resources.getString(R.string.permission_4)
                            ) {
                                // The dialog's button only dismisses it; the download is not
                                // retried.
                                it.dismiss()
                            }
                        }
                    }
                    .start()
            }
        }
    }

    fun showPreviewDownImg(context: Context?, view: View?, list: List<String>?, index: Int = 0) {
        if (context != null && view != null) {
            if (list != null && list.isNotEmpty()) {
                var currentIndex = index
                if (currentIndex >= list.size) {
                    currentIndex = 0
                }
                // Same setup as the list overload of showPreviewImg, except that
                // TiKuOnLineHelper.isCanDownImg() decides whether the download button is on.
                GPreviewBuilder.from(context as Activity)
                    .setData(toImgList(view, list))
                    .setCurrentIndex(currentIndex)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .setSingleFling(true)
                    .setIsScale(true)
                    .setFullscreen(false)
                    .setDrag(true)
                    .setIsDownImg(TiKuOnLineHelper.isCanDownImg())
                    .setDownImgListener { activity, url ->
                        PermissionManager.storage(activity, {
                            // Reached only if the preview offers download and storage permission
                            // is granted.
                            DonwloadSaveImg.downloadImg(activity, url)
                        }) {
                            DialogHelper.showNeedPermissionDialog2(
                                activity,
                                activity.resources.getString(R.string.permission_4)
                            ) {
                                // Dismissing here leaves the image unsaved.
                                it.dismiss()
                            }
                        }
                    }
                    .start()
            }
        }
    }

    fun showPreviewNoDownImg(context: Context?, view: View?, list: List<String>?, index: Int = 0) {
        if (context != null && view != null) {
            if (list != null && list.isNotEmpty()) {
                var currentIndex = index
                if (currentIndex >= list.size) {
                    currentIndex = 0
                }
                // setIsDownImg(false) turns the download button off, although the same listener is
                // still attached.
                GPreviewBuilder.from(context as Activity)
                    .setData(toImgList(view, list))
                    .setCurrentIndex(currentIndex)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .setSingleFling(true)
                    .setIsScale(true)
                    .setFullscreen(false)
                    .setDrag(true)
                    .setIsDownImg(false)
                    .setDownImgListener { activity, url ->
                        PermissionManager.storage(activity, {
                            // Same permission-gated save as the other variants.
                            DonwloadSaveImg.downloadImg(activity, url)
                        }) {
                            DialogHelper.showNeedPermissionDialog2(
                                activity,
                                activity.resources.getString(R.string.permission_4)
                            ) {
                                it.dismiss()
                            }
                        }
                    }
                    .start()
            }
        }
    }

    fun showPreviewImg(context: Context?, view: View?, imgUrl: String?, isDownImg: Boolean = false) {
        if (context != null && view != null) {
            // Single-image variant: the index is fixed at 0 and download is off by default. A
            // whitespace-only URL passes this isEmpty check, but toImgList then returns an empty
            // list for it.
            if (!StringUtils.isEmpty(imgUrl)) {
                GPreviewBuilder.from(context as Activity)
                    .setData(toImgList(view, imgUrl!!))
                    .setCurrentIndex(0)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .setSingleFling(true)
                    .setIsScale(true)
                    .setFullscreen(false)
                    .setDrag(true)
                    .setIsDownImg(isDownImg)
                    .setDownImgListener { activity, url ->
                        PermissionManager.storage(activity, {
                            // Saves the requested image once storage permission is granted.
                            DonwloadSaveImg.downloadImg(activity, url)
                        }) {
                            DialogHelper.showNeedPermissionDialog2(
                                activity,
                                activity.resources.getString(R.string.permission_4)
                            ) {
                                it.dismiss()
                            }
                        }
                    }
                    .start()
            }
        }
    }

    fun formatUploadImg(imgUrl: String?): String {
        return when {
            // Null or empty input gives an empty string, so callers never receive null.
            imgUrl.isNullOrEmpty() -> ""
            imgUrl.contains("/Uploads") -> {
                // Keeps everything from the first "/Uploads" onward, so "x/y/Uploads/a.jpg"
                // becomes "/Uploads/a.jpg"; the match is case-sensitive, and URLs without it are
                // returned unchanged.
                imgUrl.substring(imgUrl.indexOf("/Uploads"))
            }
            else -> imgUrl
        }
    }
}
