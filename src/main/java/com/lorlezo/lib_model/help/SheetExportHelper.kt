/*
 * Shows a dialog that describes an export file and, when the export is unlocked, downloads the
 * file and hands it to another app for sending. Creating the helper registers it as a lifecycle
 * observer of the activity. showExport builds the dialog: its confirm button either asks for
 * storage permission and then calls downLoadFile, or opens a shop detail page when the export is
 * locked. downLoadFile keeps the running download's Disposable in a shared field, and onDestroy
 * disposes it and unregisters the observer when the activity is destroyed.
 */
package com.lorlezo.lib_model.help

import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.CustomDialog
import com.kongzue.dialog.v3.WaitDialog
import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.WebConstants
import com.lorlezo.lib_model.bean.tiku.SheetExportBean
import com.lorlezo.lib_model.extensions.applyClickAlpha
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.sendFileByOtherApplication
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.NightModeUtil
import com.wind.me.xskinloader.SkinManager
import com.xuexiang.xhttp2.XHttp
import com.xuexiang.xhttp2.XHttpSDK
import com.xuexiang.xhttp2.callback.DownloadProgressCallBack
import com.xuexiang.xhttp2.exception.ApiException

import io.reactivex.disposables.Disposable

import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * @description : 题目导出弹窗及文件下载帮助类
 */

class SheetExportHelper(val context: AppCompatActivity) : LifecycleObserver{

    /**
     * Holds the latest download subscription. Each new download overwrites it, so only the most
     * recent one is disposed in onDestroy.
     */
    private var disposable: Disposable? = null

    init {
        // Registering here ties onDestroy to the activity's lifecycle without the caller having to
        // do anything.
        context.lifecycle.addObserver(this)
    }

    /**
     * appId and appType are used only on the locked path, where they are passed to the shop detail
     * navigation.
     */
    fun showExport(bean: SheetExportBean, appId:String,appType:String){
        CustomDialog.show(context,R.layout.dialog_export, CustomDialog.OnBindView {dialog,view->
            view.findViewById<TextView>(R.id.dialog_delete_address_confrim).apply {
                setOnClickListener {
                    dialog.doDismiss()
                    // Only the exact string "1" counts as unlocked. Any other value, including
                    // null, goes to the shop page with export_service_id, or an empty string if
                    // that id is null.
                    if(bean.export_is_unlock=="1"){
                        if(checkNotEmpty(bean.export_file_url)){
                            // The download starts only after storage permission is granted. On
                            // refusal the second lambda shows a permission explanation dialog
                            // instead.
                            PermissionManager.storage(this@SheetExportHelper.context,{
                                // Slashes in the name become underscores so the name cannot form
                                // subdirectories under the save path, for example "A/B" becomes
                                // "A_B".
                                downLoadFile(bean.export_file_url,bean.export_file_name?.replace("/","_"))
                            }){
                                DialogHelper.showNeedPermissionDialog2(context,
                                    context.resources.getString(R.string.permission_4)){ it.dismiss() }
                            }
                        }else{
                            ToastUtils.showShort("下载地址为空")
                        }
                    }else{
                        ARouterUtils.goToShopDetailActivity(bean.export_service_id ?: "",1,appId,appType,context)
                    }
                }
            }.applyClickAlpha()
            view.findViewById<TextView>(R.id.dialog_delete_address_cancel).apply {
                setOnClickListener {
                    dialog.doDismiss()
                }
            }.applyClickAlpha()
            // The description is built from separately colored segments. Only the last segment is
            // clickable, and it opens the print guide web page using export_guide_url.
            val builder = SpanUtils()
                .append("导出文件将以PDF格式发送至您指定的位置，例如发送给微信好友、QQ好友。您也可以发送至电脑后自行打印。")
                .setForegroundColor(SkinManager.get().getColor(R.color.gray_666666))
                .append("导出文件大于10MB时，可能会被微信拒收。").setForegroundColor(SkinManager.get().getColor(R.color.gray_333333)).setBold()
                .append("如被拒收，您可以选择发送至QQ。").setForegroundColor(SkinManager.get().getColor(R.color.gray_666666))
                .append("查看打印指南>>")
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        ARouter.getInstance()
                            .build("/module_model/WebViewActivity")
                            .withString("web_view_title", "打印指南")
                            .withString("web_view_url", bean.export_guide_url)
                            .navigation(context)
                    }

                    // The link color follows night mode, and the underline is turned off.
                    override fun updateDrawState(ds: TextPaint) {
                        // 设置文本颜色
                        ds.color = if (NightModeUtil.isNightMode()){
                            context.resources.getColor(R.color.blue_4975CA)
                        }else{
                            context.resources.getColor(R.color.blue_3982f7)
                        }
                        // 去除下划线
                        ds.isUnderlineText = false
                    }
                })
            // 下载地址以 .pdf/.PDF 结尾时显示 .pdf，否则显示 .zip
            val isPdf = bean.export_file_url?.endsWith(".pdf")?:false || bean.export_file_url?.endsWith(".PDF")?:false
            // The extension is added only to the displayed title; the saved file name gets none
            // here. For example, name "Ch1" with a URL ending in ".PDF" shows "Ch1.pdf".
            view.findViewById<TextView>(R.id.dialog_title).text = "即将导出：${bean.export_file_name}${if(isPdf) ".pdf" else ".zip"}"
            view.findViewById<TextView>(R.id.dialog_content).text = builder.create()
            // LinkMovementMethod is required for the ClickableSpan to receive taps.
            view.findViewById<TextView>(R.id.dialog_content).movementMethod = LinkMovementMethod.getInstance()
        }).setCancelable(true)
    }

    /**
     * When the URL fails the URL check or is empty, nothing is downloaded and no message is shown.
     */
    private fun downLoadFile(downUrl: String?, currentZipName:String?) {
        val savePath = AppTypeUtil.getAppRootDir() + "/down_export/"
        // The target directory must exist before the library writes the file into it.
        FileUtils.createOrExistsDir(AppTypeUtil.getAppRootDir() + "/down_export")
        if (RegexUtils.isURL(downUrl) && !downUrl.isNullOrEmpty()){
            val url = downUrl.toHttpUrl()
            XHttpSDK.setBaseUrl("${url.scheme}://${url.host}:${url.port}")
            LogUtils.d("huanghai", this, "ExportHelper.downLoadFile", "下载链接", downUrl)
            val customDialog = WaitDialog.show(context,"正在生成")
            // Common request parameters from WebConstants are attached using an empty map. The
            // wait dialog created above is updated by every callback.
            disposable = XHttp.downLoad(url.pathSegments.joinToString("/"){it} + (url.encodedQuery?.let { "?$it" } ?: ""))
                .params(WebConstants.getHttpParams(hashMapOf()))
                .savePath(savePath)
                .saveName(currentZipName)
                .execute(object : DownloadProgressCallBack<Any>() {
                    override fun onStart() {
                        customDialog.setMessage("正在下载 0%")
                        LogUtils.d("huanghai-export", this, "ExportHelper.onStart")
                    }

                    override fun onComplete(path: String?) {
                        customDialog.doDismiss()
                        LogUtils.d("huanghai-export", this, "ExportHelper.onComplete", "path", path)
                        // The toast shows the path built from savePath and the name, while the
                        // sharing step uses the path the library reports.
                        ToastUtils.showShort("文件保存在：" + savePath + currentZipName)
                        if (path != null) {
                            sendFileByOtherApplication(context, path)
                        }
                    }

                    // On failure the dialog closes, and the user is told the download failed.
                    override fun onError(e: ApiException?) {
                        customDialog.doDismiss()
                        e?.printStackTrace()
                        ToastUtils.showShort("下载失败")
                    }

                    override fun update(downLoadSize: Long, totalSize: Long, done: Boolean) {
                        // Multiplying before the integer division keeps precision. For example,
                        // 512 of 2048 bytes gives 51200 / 2048 = 25%.
                        customDialog.setMessage("正在下载 ${(downLoadSize * 100) / totalSize}%")
                        LogUtils.d(
                            "huanghai-export",
                            this,
                            "ExportHelper.update",
                            "downLoadSize:$downLoadSize",
                            "totalSize:$totalSize",
                            "down:$done"
                        )
                    }
                })
        }
    }

    /**
     * Disposing cancels any download still in progress, so its callbacks no longer run against the
     * destroyed activity. The observer is then removed.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        LogUtils.d("huanghai","unlock","组件生命周期ON_DESTROY")
        disposable?.dispose()
        context.lifecycle.removeObserver(this)
    }

}
