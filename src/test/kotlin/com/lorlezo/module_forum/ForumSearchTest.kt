package com.lorlezo.module_forum

import androidx.appcompat.widget.SearchView
import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.util.RestartUtils
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 57: search posts from the forum's search screen. */
@RunWith(RobolectricTestRunner::class)
class ForumSearchTest {
    @Test
    fun searchShowsMatchingPosts() {
        RestartUtils.getInstance().appStatus = 2
        AppHost.pointAppAtServer()
        AppHost.server.setDataDir(File("src/test/resources/data/forum"))
        AppHost.server.clearRequests()
        val activity = AppHost.open("/module_forum/ForumSearchCircleActivity") { it.withString("category_id", "7") }
        assertTrue(AppHost.screen().any { it.contains("药理学") }) // hot search term

        activity.findViewById<SearchView>(R.id.sv_c_s_c).setQuery("药理", true)
        AppHost.idle()

        val search = AppHost.server.requests.last { it.path.endsWith("forum/search_circle") }
        assertEquals("药理", search.param("keywords"))
        assertTrue(AppHost.screen().toString(), AppHost.screen().any { it.contains("药理学重点总结") })
    }
}
