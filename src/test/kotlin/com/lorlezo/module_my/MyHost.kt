package com.lorlezo.module_my

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.util.RestartUtils
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers

/**
 * The personal centre's screens as the app reaches them: a logged-in user, the stand-in serving
 * src/test/resources/data/my. Until the /my route table is in the build, a screen opens as ARouter
 * would start it: its activity, with the route's extras on the intent.
 */
object MyHost {
    fun start(user: String = "") {
        RestartUtils.getInstance().appStatus = 2
        AppHost.pointAppAtServer()
        AppHost.server.setDataDir(File("src/test/resources/data/my"))
        AppHost.server.clearRequests()
        SharedPreferencesUtil.getInstance().putValue("user_info",
            """{"big_user_id":"20001","token":"t0k","nickname":"考生甲","mobile":"13800000000","user_ids":{"1":"30001"}$user}""")
    }

    fun <T : Activity> open(cls: Class<T>, vararg extras: Pair<String, Any>): T {
        val intent = Intent(RuntimeEnvironment.getApplication(), cls)
        for ((k, v) in extras) when (v) {
            is Int -> intent.putExtra(k, v)
            else -> intent.putExtra(k, v.toString())
        }
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        AppHost.idle()
        return activity
    }

    /** The last request to a path ending so. */
    fun sent(path: String) = AppHost.server.requests.lastOrNull { it.path.endsWith(path) }
        ?: error("nothing sent to $path: ${AppHost.server.requests.map { it.path }}")

    fun shows(text: String) = AppHost.screen().any { it.contains(text) }

    /** Taps the shown view (of any window) whose text is exactly [text]. */
    fun tap(text: String) {
        val roots: List<View> = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews")
        val view = roots.reversed().filter { it.isShown }.firstNotNullOfOrNull { find(it, text) }
            ?: error("no '$text' on screen: ${AppHost.screen()}")
        var target: View = view
        while (!target.isClickable && target.parent is View) target = target.parent as View
        target.performClick()
        AppHost.idle()
    }

    private fun find(v: View, text: String): View? {
        if (!v.isShown) return null
        if (v is TextView && v.text?.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }
}
