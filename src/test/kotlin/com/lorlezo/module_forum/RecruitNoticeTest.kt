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

/** Job 59: a job posting's details, its positions, and collecting it. */
@RunWith(RobolectricTestRunner::class)
class RecruitNoticeTest {
    @Test
    fun noticeIsShownAndCollected() {
        RestartUtils.getInstance().appStatus = 2
        AppHost.pointAppAtServer()
        AppHost.server.setDataDir(File("src/test/resources/data/forum"))
        AppHost.server.clearRequests()
        val activity = AppHost.open("/module_forum/AnnouncementDetailsActivity") { it.withString("temp_id", "301") }

        assertEquals("301", AppHost.server.requests.last { it.path.endsWith("job/get_notice_info") }.param("notice_id"))
        assertTrue(AppHost.screen().toString(), AppHost.screen().contains("#tv_notice_name 市人民医院药剂科招聘公告"))

        activity.findViewById<View>(R.id.xll_coll).performClick()
        AppHost.idle()
        val coll = AppHost.server.requests.last { it.path.endsWith("job/coll") }
        assertEquals("301", coll.param("coll_id"))
        assertTrue(AppHost.screen().contains("#tv_notice_coll 已收藏"))
    }
}
