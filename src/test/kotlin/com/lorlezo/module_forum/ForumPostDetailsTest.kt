package com.lorlezo.module_forum

import android.view.View
import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.util.RestartUtils
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 55: read a post and like it. */
@RunWith(RobolectricTestRunner::class)
class ForumPostDetailsTest {
    @Test
    fun postIsShownAndLiked() {
        RestartUtils.getInstance().appStatus = 2 // started through the splash screen
        AppHost.pointAppAtServer()
        AppHost.server.setDataDir(File("src/test/resources/data/forum"))
        AppHost.server.clearRequests()
        val activity = AppHost.open("/module_forum/ForumItemDetailsActivity") { it.withString("circle_id", "501") }

        assertTrue(AppHost.screen().toString(), AppHost.screen().any { it.contains("药学综合怎么复习") })
        val detail = AppHost.server.requests.first { it.path.endsWith("forum/get_forum_circle_detail") }
        assertEquals("501", detail.param("circle_id"))

        activity.findViewById<View>(R.id.ll_forum_digg).performClick()
        AppHost.idle()
        assertEquals("501", AppHost.server.requests.last { it.path.endsWith("forum/forum_circle_digg") }.param("circle_id"))
        assertTrue(AppHost.screen().contains("#tv_forum_digg 4"))
    }

    @Test
    fun failedCommentPageKeepsItsHeader() {
        RestartUtils.getInstance().appStatus = 2
        AppHost.pointAppAtServer()
        val data = java.nio.file.Files.createTempDirectory("forum-data").toFile()
        File("src/test/resources/data/forum").copyRecursively(data)
        File(data, "forum/new_comment_list.json").writeText("{\"code\":\"201\",\"message\":\"网络繁忙\",\"data\":null}")
        AppHost.server.setDataDir(data)
        AppHost.open("/module_forum/ForumItemDetailsActivity") { it.withString("circle_id", "501") }

        // the comments fail to load: their header, with its count and the order switch, still shows
        assertTrue(AppHost.screen().toString(), AppHost.shows("按热度排序"))
    }
}
