package com.lorlezo.module_course

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.util.RestartUtils
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import java.io.File
import org.junit.Assert.assertTrue

/** The course screens as the app opens them: a logged-in user and the stand-in answering from a temp folder. */
object CourseHost {
    lateinit var data: File

    fun start() {
        RestartUtils.getInstance().appStatus = 2
        AppHost.pointAppAtServer()
        data = java.nio.file.Files.createTempDirectory("course-data").toFile()
        File("src/test/resources/data/course").copyRecursively(data, overwrite = true)
        AppHost.server.setDataDir(data)
        AppHost.server.clearRequests()
        SharedPreferencesUtil.getInstance().putValue("user_info",
            """{"big_user_id":"20001","token":"t0k","nickname":"考生甲","mobile":"13800000000","user_ids":{"1":"30001"}}""")
    }

    /** The last request the app sent to a path ending so. */
    fun sent(path: String) = AppHost.server.requests.lastOrNull { it.path.endsWith(path) }
        ?: error("nothing sent to $path: " + AppHost.server.requests.map { it.path })

    fun shows(text: String) {
        val screen = AppHost.screen()
        assertTrue(screen.toString(), screen.any { it.contains(text) })
    }

    /** Taps the first visible view whose text is [text] (or the row that holds it). */
    fun tap(activity: Activity, text: String) {
        fun find(v: View): View? {
            if (v is TextView && v.text?.toString() == text && v.isShown) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var view = find(activity.window.decorView) ?: error("no \"$text\" on screen")
        while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        view.performClick()
        AppHost.idle()
    }
}
