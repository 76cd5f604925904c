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

/** Job 58: read an exam experience and collect it. */
@RunWith(RobolectricTestRunner::class)
class ExperienceDetailsTest {
    @Test
    fun experienceIsShownAndCollected() {
        RestartUtils.getInstance().appStatus = 2
        AppHost.pointAppAtServer()
        AppHost.server.setDataDir(File("src/test/resources/data/forum"))
        AppHost.server.clearRequests()
        val activity = AppHost.open("/module_forum/ExperienceItemDetailsActivity") { it.withString("experience_id", "9") }

        assertEquals("9", AppHost.server.requests.last { it.path.endsWith("experience/experience_info") }.param("id"))
        assertTrue(AppHost.screen().toString(), AppHost.screen().contains("#tv_comment_num_details 2"))

        activity.findViewById<View>(R.id.rl_collection_e).performClick()
        AppHost.idle()
        assertEquals("9", AppHost.server.requests.last { it.path.endsWith("experience/experience_collection") }.param("id"))
    }
}
