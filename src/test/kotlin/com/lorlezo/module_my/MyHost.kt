package com.lorlezo.module_my

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.util.RestartUtils
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lorlezo.MyApplication
import com.lorlezo.module_my.fragment.MyHomePageFragment
import java.io.File
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import standin.BackendServer

/**
 * The personal centre's screens as the app reaches them: a logged-in user, the stand-in serving a copy
 * of src/test/resources/data/my, the screens opened from tab 4's entries or by their routes.
 */
object MyHost {
    fun start(user: String = "") {
        RestartUtils.getInstance().appStatus = 2
        AppHost.pointAppAtServer()
        data = java.nio.file.Files.createTempDirectory("my-data").toFile()
        File("src/test/resources/data/my").copyRecursively(data, overwrite = true)
        AppHost.server.setDataDir(data)
        AppHost.server.clearRequests()
        SharedPreferencesUtil.getInstance().putValue("user_info",
            """{"big_user_id":"20001","token":"t0k","nickname":"考生甲","mobile":"13800000000","user_ids":{"1":"30001"}$user}""")
    }

    /**
     * What the start does once the user has agreed to the privacy terms: it sets up the SDKs. Bugly's crash
     * handler, which would end the whole test run on an error in a background thread, is taken out again.
     */
    fun setUpSdks() {
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        MyApplication.getMyApplication().initOtherSDK()
        Thread.setDefaultUncaughtExceptionHandler(handler)
    }

    /** This test's copy of the stand-in's data; a test may change what the server answers. */
    lateinit var data: File

    /** Sets what the stand-in answers on [path] from now on. */
    fun answer(path: String, dataJson: String) {
        File(data, "$path.json").apply { parentFile.mkdirs() }
            .writeText("""{"code":"200","message":"","server_time":"1765843200","data":$dataJson}""")
    }

    /** Tab 4 of the home screen, as the home page holds it. */
    class Tab4Host : BaseFragmentActivity() {
        override fun initFragment(): Fragment = MyHomePageFragment()
    }

    /** Opens tab 4 (我) and taps one of its entries; answers the screen that the entry's route opened. */
    fun fromHome(entry: String): Activity {
        Robolectric.buildActivity(Tab4Host::class.java).setup()
        settle()
        tap(entry)
        return next()
    }

    /** Opens a route through ARouter, as the app's other screens and pushes do. */
    fun route(path: String, vararg extras: Pair<String, Any>): Activity {
        val postcard = ARouter.getInstance().build(path)
        for ((k, v) in extras) when (v) {
            is Int -> postcard.withInt(k, v)
            else -> postcard.withString(k, v.toString())
        }
        postcard.navigation(RuntimeEnvironment.getApplication())
        return next()
    }

    /** Starts the screen the app has just asked for. */
    fun next(): Activity {
        val activity = AppHost.startNext()
        settle()
        return activity
    }

    /** Lets background work finish and the main looper's clock run on, so delayed posts (auto refresh) happen. */
    fun settle(rounds: Int = 4) {
        repeat(rounds) {
            AppHost.idle(250)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        }
    }

    /** The last request to a path ending so (waiting a little for it). */
    fun sent(path: String): BackendServer.Request {
        repeat(10) {
            AppHost.server.requests.lastOrNull { it.path.endsWith(path) }?.let { settle(1); return it }
            settle(1)
        }
        error("nothing sent to $path: ${AppHost.server.requests.map { it.path }}")
    }

    fun see(text: String) = assertTrue("'$text' not on screen: ${AppHost.screen()}", AppHost.shows(text))

    /**
     * Taps the [nth] shown view whose text is exactly [text]: in the topmost window that has one, or in
     * the screen [within].
     */
    fun tap(text: String, nth: Int = 0, within: Activity? = null) {
        val roots: List<View> = within?.let { listOf(it.window.decorView) }
            ?: ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews").reversed()
        val view = roots.filter { it.isShown }.map { root -> ArrayList<View>().also { find(root, text, it) } }
            .firstOrNull { it.size > nth }?.get(nth) ?: error("no '$text' on screen: ${AppHost.screen()}")
        var target: View = view
        while (!target.isClickable && target.parent is View) target = target.parent as View
        target.performClick()
        settle()
    }

    /** Types into the shown text field of the topmost window (a dialog's input, say). */
    fun type(text: String) {
        val roots: List<View> = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews")
        val field = roots.lastOrNull { it.isShown }?.let { firstEdit(it) } ?: error("no text field: ${AppHost.screen()}")
        field.setText(text)
    }

    private fun firstEdit(v: View): android.widget.EditText? {
        if (!v.isShown) return null
        if (v is android.widget.EditText) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) firstEdit(v.getChildAt(i))?.let { return it }
        return null
    }

    private fun find(v: View, text: String, found: MutableList<View>) {
        if (!v.isShown) return
        if (v is TextView && v.text?.toString() == text) found.add(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text, found)
    }
}
