/*
 * Asks for storage and phone-state permissions as one step of an IHomeTask chain, and always
 * reports itself as needed. execute shows an explanatory dialog only when the permissions are not
 * all granted and the permission_show flag is unset. Agreeing starts the storage request and then
 * the phone-state request, while declining goes straight to next. The flag is written only after
 * the phone-state request, so a declined dialog appears again on a later run.
 */
package com.lorlezo.lorlezo.help

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.lorlezo.lorlezo.activity.HomePageActivity
import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.IHomeTask
import java.lang.ref.WeakReference

class HomePermissionTask(private val context: Context?) : IHomeTask {


    override fun isNeedExecute(): Boolean {
        return true
    }

    override fun execute(next: () -> Unit) {
        val isShowPermission = SPUtils.getInstance().getBoolean("permission_show", false)
        // Example: with storage granted, READ_PHONE_STATE not granted and the flag false, the
        // dialog shows; once the flag is true, the dialog is skipped whatever is granted.
        if (!PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE) && !isShowPermission) {
            context?.let {
                DialogHelper.showNeedPermissionDialog3(context) {
                    if (it) {
                        // This cast needs the context to be a HomePageActivity.
                        requestStorage(context as HomePageActivity, next)
                    } else {
                        next()
                    }
                }
            }
        } else {
            next()
        }
    }

    @SuppressLint("CheckResult")
    internal fun requestStorage(activity: Activity, next: () -> Unit) {
        // Both the grant and deny callbacks go on to the phone-state request, so a storage refusal
        // never ends the chain.
        PermissionManager.storage(activity,
                {
                    requestPhoneState(activity, next)
                },
                {
                    requestPhoneState(activity, next)
                })
    }

    @SuppressLint("CheckResult")
    private fun requestPhoneState(activity: Activity, next: () -> Unit) {
        PermissionManager.phoneState(activity,
                {
                    SPUtils.getInstance().put("permission_show", true)
                    next()
                },
                {
                    SPUtils.getInstance().put("permission_show", true)
                    next()
                })
    }

    companion object {
        @Volatile
        var instance: WeakReference<HomePermissionTask>? = null
        /**
         * Keeps the context given; a different context replaces the instance.
         */
        fun getInstance(context: Context?): HomePermissionTask {
            var task = instance?.get()
            // Unlike the guide task, a null context also counts as different here, so passing null
            // replaces a cached task that holds an Activity.
            if (task == null || task!!.context !== context) {
                synchronized(HomePermissionTask::class) {
                    task = instance?.get()
                    if (task == null || task!!.context !== context) {
                        task = HomePermissionTask(context)
                        instance = WeakReference(task)
                    }
                }
            }
            return task!!
        }
    }


    override fun interrupt() {}

}
