package com.lorlezo.lib_model

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.bean.linetiku.EditUserBean
import com.lorlezo.lib_model.util.UserUtils
import java.io.File
import java.nio.file.Files
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The stand-in's answers for the lib_model screens, and a few user actions the tests share. */
object LibModelTestKit {
    val data = File("src/test/resources/data/lib_model")

    fun start() {
        // On a device utilcode's own content provider hands it the running Application at start.
        Utils.init(RuntimeEnvironment.getApplication())
        AppHost.pointAppAtServer()
        AppHost.server.setDataDir(data)
        AppHost.server.clearRequests()
        // The app keeps its preferences in singletons that outlive one test's Application: start logged out.
        UserUtils.saveUserInfo(null)
    }

    /** Has the stand-in answer from a fresh folder holding just [files] (path under the folder to JSON). */
    fun serve(vararg files: Pair<String, String>) {
        val dir = Files.createTempDirectory("lib_model").toFile()
        for ((path, json) in files) File(dir, path).apply { parentFile.mkdirs() }.writeText(json)
        AppHost.server.setDataDir(dir)
    }

    /** A refusal as the server sends it: a failure code and its message. */
    fun refusal(message: String) = """{"code":"201","message":"$message","server_time":"1765843200","data":null}"""

    /** A user logged in as the login answer would leave them; [fields] adds or replaces fields. */
    fun logIn(fields: String = "") {
        val json = """{"user_id":"10001","big_user_id":"20001","token":"t-1","secret":"s-1","nickname":"学员",
            "mobile":"13800000000","email":"","login_type":"1","is_new_user_login":"0"$fields}"""
        UserUtils.saveUserInfo(GsonUtils.fromJson(json, EditUserBean::class.java))
    }

    fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

    fun Activity.click(id: Int) {
        findViewById<View>(id).performClick()
        AppHost.idle()
    }

    /** Starts the last screen of class [cls] that the app asked for, passing over the others it opened meanwhile. */
    fun startNext(cls: Class<out Activity>): Activity {
        val app = RuntimeEnvironment.getApplication()
        val asked = generateSequence { Shadows.shadowOf(app).nextStartedActivity }.toList()
        val intent = asked.lastOrNull { it.component?.className == cls.name } ?: error("${cls.simpleName} not started: $asked")
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        AppHost.idle()
        return activity
    }

    /** Row [i] of a list, laid out first when the screen left the list no room. */
    fun RecyclerView.row(i: Int): View {
        if (height == 0) {
            measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            layout(0, 0, 480, 800)
        }
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    val dialog: Dialog get() = ShadowDialog.getLatestDialog()

    /** The text of the last toast (ToastUtils shows its text in a view of its own). */
    fun lastToast(): String? {
        val toast = ShadowToast.getLatestToast() ?: return null
        return ShadowToast.getTextOfLatestToast() ?: textIn(toast.view)
    }

    private fun textIn(v: View?): String? = when (v) {
        is TextView -> v.text.toString()
        is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { textIn(v.getChildAt(it)) }.firstOrNull()
        else -> null
    }
}
