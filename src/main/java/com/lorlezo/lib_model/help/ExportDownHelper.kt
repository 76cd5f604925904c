/*
 * Downloads an export file through XHttp with a WaitDialog that shows percent progress, then
 * either shares it or opens it with another app. Both functions first make sure the target folder
 * exists. They return silently when the URL fails RegexUtils.isURL or checkNotEmpty. Each points
 * XHttpSDK's base URL at the download's scheme, host and port, and requests the remaining path
 * plus the encoded query with the parameters from WebConstants.getHttpParams. A saved path
 * containing the Word MIME subtype text is moved to one where that text becomes "docx".
 */
package com.lorlezo.lib_model.help

import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.WaitDialog
import com.lorlezo.lib_model.WebConstants
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.openFileByOtherApplication
import com.lorlezo.lib_model.extensions.sendFileByOtherApplication
import com.lorlezo.lib_model.util.AppTypeUtil
import com.xuexiang.xhttp2.XHttp
import com.xuexiang.xhttp2.XHttpSDK
import com.xuexiang.xhttp2.callback.DownloadProgressCallBack
import com.xuexiang.xhttp2.exception.ApiException
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * @Description 导出下载工具类
 */
object ExportDownHelper {
    /**
     * @Description 下载导出文件,并通过其他应用发送
     * @param context AppCompatActivity
     * @param downUrl String 文件下载路径
     * @param zipName String 文件名称
     */
    fun downLoadFile(context: AppCompatActivity, downUrl: String, zipName: String) {
        // The path keeps a trailing slash for savePath, while the directory is created from the
        // same root without it.
        val savePath = AppTypeUtil.getAppRootDir() + "/down_export/"
        FileUtils.createOrExistsDir(AppTypeUtil.getAppRootDir() + "/down_export")
        if (RegexUtils.isURL(downUrl) && downUrl.checkNotEmpty()) {
            val httpUrl = downUrl.toHttpUrl()
            XHttpSDK.setBaseUrl(httpUrl.scheme + "://" + httpUrl.host + ":" + httpUrl.port)
            val tipDialog = WaitDialog.show(context, "正在生成")
            // The path segments are joined decoded, while the query is appended still encoded.
            XHttp.downLoad(
                httpUrl.pathSegments.joinToString(separator = "/", transform = { it }) + (httpUrl.encodedQuery?.let { "?$it" } ?: "")
            )
                .params(
                    WebConstants.getHttpParams(hashMapOf())
                )
                .savePath(savePath)
                .saveName(zipName)
                .execute(object : DownloadProgressCallBack<Any>() {
                    override fun update(downLoadSize: Long, totalSize: Long, done: Boolean) {
                        // Integer division truncates, so 512 of 2048 bytes shows "25%", and 2047
                        // of 2048 shows "99%".
                        tipDialog.setMessage("正在下载 " + downLoadSize * 100 / totalSize + "%")
                    }

                    override fun onComplete(path: String?) {
                        tipDialog.doDismiss()
                        path?.apply {
                            var filePath = this
                            // For example,
                            // "r.vnd.openxmlformats-officedocument.wordprocessingml.document"
                            // becomes "r.docx". The copy followed by the delete acts as a move, so
                            // filePath then names the only remaining file.
                            if (filePath.contains("vnd.openxmlformats-officedocument.wordprocessingml.document")) {
                                filePath = filePath.replace(
                                    "vnd.openxmlformats-officedocument.wordprocessingml.document",
                                    "docx"
                                )
                                FileUtils.copy(this, filePath)
                                FileUtils.delete(this)
                            }
                            ToastUtils.showShort("文件保存在：$filePath")
                            // The limit is 10 * 1024 * 1024 = 10485760 bytes. Smaller files are
                            // shared at once, while larger ones are shared only after the user
                            // acknowledges the warning dialog.
                            if (FileUtils.getLength(filePath) < 10 * 1024 * 1024) {
                                sendFileByOtherApplication(context, filePath)
                            } else {
                                DialogHelper.showCenterKnowDialog(context,"检测到您的导出文件大于10MB，微信可能拒收，建议您发送至QQ。如分享列表中没有QQ选项，手机安装QQ后重试即可。") {
                                    sendFileByOtherApplication(context, filePath)
                                }
                            }
                        }
                    }

                    // A failed download dismisses the dialog and shows a toast. No file path is
                    // reported.
                    override fun onError(e: ApiException?) {
                        tipDialog.doDismiss()
                        e?.printStackTrace()
                        ToastUtils.showShort("下载失败")
                    }

                    override fun onStart() {
                        tipDialog.setMessage("正在下载 0%")
                    }
                })
        }
    }

    /**
     * @Description 下载导出文件,并以其他应用的形式打开
     * @param context AppCompatActivity
     * @param downUrl String 文件下载路径
     * @param zipName String 文件名称
     */
    fun downLoadAndSeeFile(context: AppCompatActivity, downUrl: String, zipName: String) {
        // Files are saved under a different root than in downLoadFile.
        val path = PathUtils.getFilesPathExternalFirst()+ "/down_export/"
        FileUtils.createOrExistsDir(path)
        if (RegexUtils.isURL(downUrl) && downUrl.checkNotEmpty()) {
            val httpUrl = downUrl.toHttpUrl()
            var type = ""
            // The extension comes from the last path segment, so ".../report.pdf" gives "pdf" and
            // a file named zipName.pdf. For "report" or "report." the type stays "", and the name
            // becomes zipName followed by a bare ".".
            if (httpUrl.pathSegments.last().contains(".") && !httpUrl.pathSegments.last().endsWith(".")) {
                type = httpUrl.pathSegments.last().substringAfterLast(".")
            }
            XHttpSDK.setBaseUrl(httpUrl.scheme + "://" + httpUrl.host + ":" + httpUrl.port)
            val tipDialog = WaitDialog.show(context, "正在生成")
            XHttp.downLoad(
                httpUrl.pathSegments.joinToString(separator = "/", transform = { it }) + (httpUrl.encodedQuery?.let { "?$it" } ?: "")
            )
                .params(
                    WebConstants.getHttpParams(hashMapOf())
                )
                .savePath(path)
                .saveName("$zipName.$type")
                .execute(object : DownloadProgressCallBack<Any>() {
                    override fun update(downLoadSize: Long, totalSize: Long, done: Boolean) {
                        tipDialog.setMessage("正在下载 " + downLoadSize * 100 / totalSize + "%")
                    }

                    // This callback's path parameter shadows the outer save path. It is the file
                    // actually written, which may be null.
                    override fun onComplete(path: String?) {
                        tipDialog.doDismiss()
                        path?.apply {
                            var filePath = this
                            if (filePath.contains("vnd.openxmlformats-officedocument.wordprocessingml.document")) {
                                filePath = filePath.replace(
                                    "vnd.openxmlformats-officedocument.wordprocessingml.document",
                                    "docx"
                                )
                                FileUtils.copy(this, filePath)
                                FileUtils.delete(this)
                            }
                            // Unlike downLoadFile, there is no size check here, and the file is
                            // opened directly instead of being shared.
                            openFileByOtherApplication(context, filePath)
                        }
                    }

                    override fun onError(e: ApiException?) {
                        tipDialog.doDismiss()
                        e?.printStackTrace()
                        ToastUtils.showShort("下载失败")
                    }

                    override fun onStart() {
                        tipDialog.setMessage("正在下载 0%")
                    }
                })
        }
    }
}
