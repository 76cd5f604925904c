package com.lorlezo.lib_common

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Opens system screens for the app.
 */
object SystemActivityManager {

    /** The app's page in the system settings (to grant a refused permission). */
    @JvmStatic
    fun startAppSettings(activity: Activity) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.parse("package:" + activity.packageName)
        activity.startActivity(intent)
    }
}
