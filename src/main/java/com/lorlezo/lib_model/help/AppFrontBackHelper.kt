package com.lorlezo.lib_model.help

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Tells when the app as a whole goes to the background (its last started activity stops) and comes
 * back to the foreground (an activity starts while none was started).
 */
class AppFrontBackHelper {
    private var mOnAppStatusListener: OnAppStatusListener? = null
    private var activityStartCount = 0

    private val activityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityStarted(activity: Activity) {
            activityStartCount++
            if (activityStartCount == 1) {
                mOnAppStatusListener?.onFront()
            }
        }

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {
            activityStartCount--
            if (activityStartCount == 0) {
                mOnAppStatusListener?.onBack()
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }

    fun register(application: Application, listener: OnAppStatusListener) {
        mOnAppStatusListener = listener
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
    }

    interface OnAppStatusListener {
        fun onFront()
        fun onBack()
    }
}
