/*
 * Runs the home-screen newbie guide as one step of an IHomeTask chain, at most once per app
 * version name. Both isNeedExecute and execute compare the running version name with the one saved
 * under CURRENT_APP_VERSION_FOR_GUIDE. The next step of the chain runs only from the guide's
 * onRemoved callback, so it waits until the user closes the guide. getInstance keeps the task in a
 * weak reference and rebuilds it for a new context.
 */
package com.lorlezo.lorlezo.help

import android.app.Activity
import android.content.Context
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_model.help.IHomeTask
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import java.lang.ref.WeakReference

class HomeGuideTask(private val context: Context?) : IHomeTask {


    override fun isNeedExecute(): Boolean {
        val currentVersionName = AppUtils.getAppVersionName()
        val lastSTR = SharedPreferencesUtil.getInstance().getValue("CURRENT_APP_VERSION_FOR_GUIDE", "")
        return currentVersionName != lastSTR
    }


    override fun execute(next: () -> Unit) {
        LogUtils.d("devuser", this, "HomeUpdateTask.execute","引导开始执行")
        context?.let {
            // The context must be an Activity here, because any other Context fails this cast.
            val controller = NewbieGuide.with(it as Activity)
                .setLabel("HomePager")
                .alwaysShow(false)
                .setOnGuideChangedListener(object : OnGuideChangedListener {
                    override fun onShowed(controller: Controller?) {}

                    // Continue with the next home task once the guide is closed
                    override fun onRemoved(controller: Controller?) {
                        next()
                    }
                })
                .build()
            val currentVersionName = AppUtils.getAppVersionName()
            val lastSTR = SharedPreferencesUtil.getInstance().getValue("CURRENT_APP_VERSION_FOR_GUIDE", "")
            // Saving the version before show makes later isNeedExecute calls return false for this
            // version. resetLabel clears the guide library's shown record for HomePager, which
            // alwaysShow(false) would otherwise use to skip the guide.
            if (currentVersionName != lastSTR) {
                SharedPreferencesUtil.getInstance().putValue("CURRENT_APP_VERSION_FOR_GUIDE", currentVersionName)
                controller.resetLabel()
            }
            controller.show()
        }
    }



    companion object {
        @Volatile
        var instance: WeakReference<HomeGuideTask>? = null
        /**
         * A new instance is made whenever a different non-null context is passed, so the guide
         * uses the current Activity.
         */
        fun getInstance(context: Context?): HomeGuideTask {
            var task = instance?.get()
            // A null context reuses whatever task is cached rather than building one that has no
            // context.
            if (task == null || (context != null && task?.context !== context)) {
                synchronized(HomeGuideTask::class) {
                    task = instance?.get()
                    if (task == null || (context != null && task?.context !== context)) {
                        task = HomeGuideTask(context)
                        instance = WeakReference(task)
                    }
                }
            }
            return task!!
        }
    }


    override fun interrupt() {}

}
