/*
 * Builds the app's file system paths from PathUtils roots. Some getters create the directory on
 * every call and return a path ending in a slash. The others return a bare path with no trailing
 * slash and create nothing.
 */
package com.lorlezo.lib_model.util

import android.os.Build
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.lorlezo.lib_model.Constants

object AppTypeUtil {
    /**
     * app文件存放目录
     * 获取外部存储根路径，或者内部存储中的根目录
     */
    const val APP_FILE_PATH = "lorlezo"
    fun getAppRootDir(): String {
        // Only API levels above Q use the app-specific files directory (external first); Q itself
        // and below put the folder under the external storage root.
        return if(Build.VERSION.SDK_INT >Build.VERSION_CODES.Q){
            PathUtils.getFilesPathExternalFirst() + "/" + APP_FILE_PATH
        }else{
            PathUtils.getExternalStoragePath() + "/" + APP_FILE_PATH
        }
    }
    fun getAppTypeRootDir(): String {
        return getAppRootDir() + "/" + Constants.MEDIA_DIR_NAME
    }

    /**
     * 视频下载路径
     */
    fun getVideoDownLoadPath(): String {
        return PathUtils.getFilesPathExternalFirst() + "/video"
    }
    /**
     * 图片剪切路径
     */
    fun getImageCutOutPath():String{
        val path = getAppTypeRootDir() + "/images/"
        FileUtils.createOrExistsDir(path)
        return path
    }
    /**
     * 系统相机拍照存储地址
     */
    val imageCapturePath: String
        /**
         * Renames the getter on the JVM, since its default name would clash with
         * getImageCapturePath().
         */
        @JvmName("imageCapturePathValue") get() = getImageCapturePath()

    fun getImageCapturePath():String{
        val path = PathUtils.getFilesPathExternalFirst() + "/capture/"
        FileUtils.createOrExistsDir(path)
        return path
    }
    /**
     * 图片缓存路径
     */
    fun getAppImagePath():String{
        val path =PathUtils.getFilesPathExternalFirst() + "/images/"
        FileUtils.createOrExistsDir(path)
        return path
    }
    /**
     * App图片缓存路径  小红书图片分享
     */
    fun getXHSImagePath():String{
        val path = PathUtils.getCachePathExternalFirst() + "/xhs_share_cache_dir/"
        FileUtils.createOrExistsDir(path)
        return path
    }

    /**
     * 获取老的视频缓存目录
     */
    fun getOldVideoDir(): String {
        // The old media folders sit under the same root as the image cut-out folder but are not
        // created here.
        return getAppTypeRootDir() + "/video"
    }
    /**
     * 获取老的音频缓存目录
     */
    fun getOldAudioDir(): String {
        return getAppTypeRootDir() + "/audio"
    }
}
