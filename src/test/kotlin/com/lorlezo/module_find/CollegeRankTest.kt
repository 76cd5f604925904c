package com.lorlezo.module_find

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.LibModelTestKit.row
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 63: the rank of an exam's examinees. */
@RunWith(RobolectricTestRunner::class)
class CollegeRankTest {
    @Test
    fun rankListIsShown() {
        AppHost.pointAppAtServer()
        AppHost.server.setDataDir(File("src/test/resources/data/find"))
        AppHost.server.clearRequests()
        val activity = AppHost.open("/find/RankActivity") { it.withString("find_exam_id", "5") }
        AppHost.idle()

        assertEquals("5", AppHost.server.requests.last { it.path.endsWith("statistics/get_rank") }.param("exam_id"))
        val first = activity.findViewById<RecyclerView>(R.id.rank_list_recycle_view).row(0)
        assertEquals("小药师", first.findViewById<TextView>(R.id.adapter_rank_user_name).text.toString())
    }
}
