package com.lorlezo.host

import android.app.Activity
import com.blankj.utilcode.util.Utils
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.dokit.LorleZoUrlBean
import com.lorlezo.lib_model.util.RestartUtils
import com.lorlezo.lib_model.util.SpMMKVUtil
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import standin.BackendServer

/**
 * Host part (Robolectric): runs the app against the backend stand-in and reads what its screens show.
 * One server serves the whole test process, since the app reads its base URLs once per process.
 */
object AppHost {
    val server: BackendServer by lazy {
        BackendServer.start(File(System.getProperty("data", "sample-data")))
    }

    /** The app's own setting, as its environment switch writes it: all four base URLs to the stand-in. */
    fun pointAppAtServer() {
        Utils.init(RuntimeEnvironment.getApplication()) // utilcode keeps the first test's application otherwise
        // a new default EventBus: the fragments of earlier tests' screens (never destroyed) stay subscribed otherwise
        org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        val url = server.url
        SpMMKVUtil.getInstance().encode("APP_ENV", LorleZoUrlBean(url, url, url, url))
    }

    /** Runs the main looper until background work (network on Rx threads) has settled. */
    fun idle(millis: Long = 1500) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Opens a route as the app does behind the start checks (the app status that SplashActivity sets),
     * then starts the activity that ARouter asked for.
     */
    fun open(route: String, with: (com.alibaba.android.arouter.facade.Postcard) -> Unit = {}): Activity {
        RestartUtils.getInstance().setAppStatus(2)
        val postcard = ARouter.getInstance().build(route)
        with(postcard)
        postcard.navigation(RuntimeEnvironment.getApplication())
        return startNext()
    }

    /** Starts the activity that the app last asked Android to start. */
    fun startNext(): Activity {
        // The start may wait on a server answer: give a loaded machine up to ten seconds.
        var intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val end = System.currentTimeMillis() + 10000
        while (intent == null && System.currentTimeMillis() < end) {
            idle(100)
            intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        }
        intent ?: error("no activity was started")
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        idle()
        return activity
    }

    /** The last request to a path ending so. */
    fun sent(path: String): BackendServer.Request =
        server.requests.lastOrNull { it.path.endsWith(path) } ?: error("nothing sent to $path: ${server.requests}")

    /** Whether some shown text contains [text]. */
    fun shows(text: String) = screen().any { it.contains(text) }

    /** Visible texts and view ids of every window (activities, dialogs, popups), in order. */
    fun screen(): List<String> {
        val lines = ArrayList<String>()
        val roots: List<View> = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews")
        for (root in roots) if (root.isShown) dump(root, lines)
        return lines
    }

    private fun dump(view: View, lines: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id > 0) try { view.resources.getResourceEntryName(view.id) } catch (e: Exception) { null } else null
        val text = (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
        if (id != null || text != null) lines.add(listOfNotNull(id?.let { "#$it" }, text).joinToString(" "))
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), lines)
    }
}
