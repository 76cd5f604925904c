package com.lorlezo.module_tiku_online

import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.util.RestartUtils
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.module_my.MyHost
import standin.BackendServer
import java.io.File

/**
 * Part B's screens of the question bank as the app reaches them: a logged-in user, the stand-in
 * answering from a fresh data folder; the tests open its screens by their routes (AppHost.open).
 */
object PartBHost {
    lateinit var data: File

    fun start() {
        RestartUtils.getInstance().appStatus = 2
        AppHost.pointAppAtServer()
        data = java.nio.file.Files.createTempDirectory("online-b").toFile()
        AppHost.server.setDataDir(data)
        AppHost.server.clearRequests()
        SharedPreferencesUtil.getInstance().putValue("user_info",
            """{"big_user_id":"20001","token":"t0k","nickname":"考生甲","mobile":"13800000000","user_ids":{"1":"30001"}}""")
    }

    /** What the stand-in answers on [path] from now on. */
    fun answer(path: String, dataJson: String) {
        File(data, "$path.json").apply { parentFile.mkdirs() }
            .writeText("""{"code":"200","message":"","server_time":"1765843200","data":$dataJson}""")
    }

    // module_my's test host holds these; part B's tests use them as they are
    fun settle(rounds: Int = 4) = MyHost.settle(rounds)

    /** The last request to a path ending so. */
    fun sent(path: String): BackendServer.Request = MyHost.sent(path).also { settle(1) }

    fun see(text: String) = MyHost.see(text)

    /** Taps the shown view whose text is exactly [text] (or its clickable parent). */
    fun tap(text: String) = MyHost.tap(text)
}
