package com.lorlezo.module_tiku

import com.lorlezo.host.AppHost
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 41: the check-in calendar shows the daily goal and the days checked in so far. */
@RunWith(RobolectricTestRunner::class)
class DaKaTest {
    @Test
    fun checkInGoalAndDaysAreShown() {
        AppHost.pointAppAtServer()
        AppHost.server.setDataDir(File("src/test/resources/data/tiku"))
        AppHost.server.clearRequests()
        AppHost.open("/tiku/DaKaRiLiActivity") { it.withString("app_id", "7").withString("app_type", "1") }

        assertEquals("7", AppHost.server.requests.last { it.path.endsWith("user/study/get_checkin_question_num") }.param("app_id"))
        val screen = AppHost.screen()
        assertTrue(screen.toString(), screen.any { it.startsWith("#tv_clock_num") && it.contains("20") && it.contains("题自动打卡") })
        assertTrue(screen.toString(), screen.any { it.startsWith("#tv_h_total_day") && it.contains("12") })
        assertTrue(screen.toString(), screen.any { it.startsWith("#tv_h_continuously_day") && it.contains("3") })
    }
}
