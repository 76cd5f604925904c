package com.lorlezo.lorlezo.help

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.AppUtils
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.IHomeTask
import com.lorlezo.lib_model.model.AllModelSingleton

/**
 * The first home start-up task: asks the update service for the latest version and, when its
 * versionCode is higher than the running one, offers it ("1" in isupdate = forced, no cancel). The
 * next task starts when the offer is closed, at once when there is none or the request fails.
 */
class HomeUpdateTask(private val context: Context?) : IHomeTask {

    override fun isNeedExecute(): Boolean = context != null

    override fun execute(next: () -> Unit) {
        AllModelSingleton.getUpdateModel().getUpdateVersion().ioToMainThread().subscribe({ info ->
            val context = context
            if (context == null || (info.version.toIntOrNull() ?: 0) <= AppUtils.getAppVersionCode()) {
                next()
                return@subscribe
            }
            DialogHelper.showDialogForDismiss(context, info.version_content,
                    if ("1" == info.isupdate) "" else "取消", "更新", { update ->
                if (update) context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(info.version_downurl)))
            }, next)
        }, { next() })
    }

    override fun interrupt() {}

    companion object {
        fun getInstance(context: Context?): HomeUpdateTask = HomeUpdateTask(context)
    }
}
