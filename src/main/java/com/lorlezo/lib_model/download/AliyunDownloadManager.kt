package com.lorlezo.lib_model.download

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.aliyun.downloader.DownloaderConfig
import com.aliyun.player.bean.ErrorCode
import com.aliyun.player.source.VidAuth
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.bean.download.AliyunDownloadMediaInfo
import java.io.File

/**
 * The course video downloads: the queue, its listeners and its rows in the download table
 * (AliyunDatabaseManager). A video is queued with [downVideo]; the listeners are asked for its
 * VidAuth (onRequestVidAuth), [prepareDownload] then prepares it and [startDownload] starts it.
 * The transfer itself needs Aliyun's VOD download service, which this build does not have, so a
 * started download ends in onError.
 */
class AliyunDownloadManager private constructor(context: Context) {

    private val appContext = context.applicationContext
    private val mainHandler = Handler(Looper.getMainLooper())
    private val listeners = LinkedHashSet<AliyunDownloadInfoListener>()
    private var downloadDir: String = (appContext.getExternalFilesDir(null) ?: appContext.filesDir).path + "/download"
    private var config: DownloaderConfig? = null
    private var vidAuth: VidAuth? = null

    fun addDownloadInfoListener(listener: AliyunDownloadInfoListener?) {
        listener?.let { listeners.add(it) }
    }

    fun removeDownloadInfoListener(listener: AliyunDownloadInfoListener?) {
        listeners.remove(listener)
    }

    fun setDownloaderConfig(config: DownloaderConfig) {
        this.config = config
    }

    fun setDownloadDir(dir: String) {
        downloadDir = dir
    }

    fun getDownloadDir(): String = downloadDir

    fun setmVidAuth(vidAuth: VidAuth) {
        this.vidAuth = vidAuth
    }

    /** Queues the video of [item] and asks the listeners for its VidAuth. */
    fun downVideo(item: ItemVideoBean, cateId: String?, bigUserId: String) {
        val info = AliyunDownloadMediaInfo()
        info.vid = item.aliyun_id
        info.mediaId = item.id
        info.cateId = cateId
        info.bigUserId = bigUserId
        info.title = item.title
        info.coverUrl = item.img_url
        info.duration = item.duration.toLongOrNull() ?: 0L
        info.status = AliyunDownloadMediaInfo.Status.Idle
        listeners.toList().forEach { it.onAdd(mutableListOf(info)) }
        listeners.toList().forEach { it.onRequestVidAuth(info) }
    }

    /** Prepares [info] with its VidAuth; the listeners get it in onPrepared. */
    fun prepareDownload(vidAuth: VidAuth, info: AliyunDownloadMediaInfo) {
        info.vidAuth = vidAuth
        info.status = AliyunDownloadMediaInfo.Status.Prepare
        info.savePath = downloadDir + File.separator + (info.mediaId ?: info.vid) + ".mp4"
        listeners.toList().forEach { it.onPrepared(mutableListOf(info)) }
    }

    /** Starts [info]: it is stored as downloading, then fails for want of the download service. */
    fun startDownload(info: AliyunDownloadMediaInfo) {
        info.status = AliyunDownloadMediaInfo.Status.Start
        AliyunDatabaseManager.getInstance().insert(info)
        listeners.toList().forEach { it.onStart(info) }
        info.status = AliyunDownloadMediaInfo.Status.Error
        AliyunDatabaseManager.getInstance().update(info)
        listeners.toList().forEach {
            it.onError(info, ErrorCode.ERROR_SERVER_POP_UNKNOWN, "下载服务不可用", "")
        }
    }

    /** Reads the stored downloads on a worker thread; [callback] runs on the main thread. */
    fun findDatasByDb(callback: (List<AliyunDownloadMediaInfo>) -> Unit) {
        Thread {
            val list = AliyunDatabaseManager.getInstance().selectAll()
            mainHandler.post { callback(list) }
        }.start()
    }

    /** Ends the downloader: listeners and auth are dropped. */
    fun release() {
        listeners.clear()
        vidAuth = null
    }

    companion object {
        @Volatile
        private var instance: AliyunDownloadManager? = null

        @JvmStatic
        fun getInstance(context: Context): AliyunDownloadManager =
            instance ?: synchronized(this) {
                instance ?: AliyunDownloadManager(context).also { instance = it }
            }
    }
}
