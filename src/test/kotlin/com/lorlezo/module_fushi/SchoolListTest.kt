package com.lorlezo.module_fushi

import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.host.AppHost
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 60: the re-exam school list, and a school's detail opened from it. */
@RunWith(RobolectricTestRunner::class)
class SchoolListTest {
    @Test
    fun schoolListOpensTheSchoolDetail() {
        AppHost.pointAppAtServer()
        AppHost.server.setDataDir(File("src/test/resources/data/fushi"))
        AppHost.server.clearRequests()
        val activity = AppHost.open("/module_fushi/SchoolListActivity")

        assertTrue(AppHost.server.requests.toString(), AppHost.server.requests.any { it.path.endsWith("tiku/get_re_test_school") })
        assertTrue(AppHost.screen().toString(), AppHost.screen().any { it.contains("北京协和医学院") })

        val list = activity.findViewById<RecyclerView>(R.id.rv_school)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppHost.startNext()
        assertEquals("31", AppHost.server.requests.last { it.path.endsWith("tiku/get_chu_shi_school_details") }.param("school_id"))

        // a locked school whose unlock texts the server leaves out prompts to unlock it
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        AppHost.idle()
        assertTrue(AppHost.screen().toString(), AppHost.shows("微信") && AppHost.shows("取消"))
    }
}
