package com.lorlezo.module_tiku_online

import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.bean.linetiku.EditUserBean
import com.lorlezo.lib_model.bean.linetiku.HomeTabResult
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.RestartUtils
import com.lorlezo.lib_model.util.UserUtils
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import standin.BackendServer

/**
 * The question-bank screens as the app reaches them: a logged-in user of bank 7 (type 1), the stand-in
 * serving src/test/resources/data/tiku_online. Until the /online route table is in the build, a screen
 * opens as ARouter would start it: its activity, with the route's extras on the intent; and a route the
 * screens go on to is put where ARouter keeps the routes of a loaded table ([route]).
 */
object OnlineHost {
    fun start() {
        Utils.init(RuntimeEnvironment.getApplication())
        RestartUtils.getInstance().appStatus = 2
        AppHost.pointAppAtServer()
        AppHost.server.setDataDir(File("src/test/resources/data/tiku_online"))
        AppHost.server.clearRequests()
        UserUtils.saveUserInfo(GsonUtils.fromJson("""{"user_id":"10001","big_user_id":"20001","token":"t-1",
            "nickname":"学员","mobile":"13800000000","login_type":"1","is_new_user_login":"0","user_ids":{"7":"30007"}}""",
            EditUserBean::class.java))
    }

    /** The bank's question tabs, as the home screen keeps them after tiku/get_home_tab_list. */
    fun homeTabs() {
        TiKuOnLineHelper.saveQuestionTab("1", GsonUtils.fromJson("""{"question_tab":[
            {"key":"chapter","value":"章节练习","type":"4","is_show":"1"},
            {"key":"year","value":"历年真题","type":"1","is_show":"1"}]}""", HomeTabResult::class.java))
    }

    fun <T : Activity> open(cls: Class<T>, vararg extras: Pair<String, Any>): T {
        val intent = Intent(RuntimeEnvironment.getApplication(), cls)
        for ((k, v) in extras) when (v) {
            is Int -> intent.putExtra(k, v)
            is Boolean -> intent.putExtra(k, v)
            else -> intent.putExtra(k, v.toString())
        }
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        AppHost.idle()
        return activity
    }

    /** The entry that ARouter$$Group$$online holds for [path], as ARouter keeps it once the group is loaded. */
    @Suppress("UNCHECKED_CAST")
    fun route(path: String, cls: Class<*>) {
        val routes = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes")
                .apply { isAccessible = true }.get(null) as MutableMap<String, RouteMeta>
        routes[path] = RouteMeta.build(RouteType.ACTIVITY, cls, path, "online", null, -1, Int.MIN_VALUE)
    }

    fun sent(path: String): BackendServer.Request =
        AppHost.server.requests.lastOrNull { it.path.endsWith(path) } ?: error("nothing sent to $path: ${AppHost.server.requests}")

    fun shows(text: String) = AppHost.screen().any { it.contains(text) }
}
