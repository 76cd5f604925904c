package com.lorlezo.module_tiku

import com.lorlezo.host.AppHost
import java.io.File
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 41: the study statistics of a week, asked for that week's dates. */
@RunWith(RobolectricTestRunner::class)
class StudyWeekTest {
    @Test
    fun weekStatisticsAreShown() {
        AppHost.pointAppAtServer()
        AppHost.server.setDataDir(File("src/test/resources/data/tiku"))
        AppHost.server.clearRequests()
        val cal = Calendar.getInstance().apply { clear(); set(2026, Calendar.JANUARY, 5) }
        val start = cal.timeInMillis
        cal.add(Calendar.DATE, 6)
        val end = cal.timeInMillis
        AppHost.open("/module_tiku/StudyInWeekActivity") { it.withLong("start_time", start).withLong("end_time", end) }

        val week = AppHost.server.requests.last { it.path.endsWith("study/get_weekly_data_str") }
        assertEquals("2026-01-05", week.param("start_time"))
        assertEquals("2026-01-11", week.param("end_time"))
        val screen = AppHost.screen()
        assertTrue(screen.toString(), screen.contains("#tv_total_num 36"))
        assertTrue(screen.toString(), screen.contains("#tv_start_end 本周数据（1.5-1.11）"))
        assertTrue(screen.toString(), screen.contains("#tv_earliest_time 06:10"))
    }
}
