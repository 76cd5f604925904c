package com.lorlezo.module_find

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorlezo.host.AppHost
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 66: a group buy's details and its members. */
@RunWith(RobolectricTestRunner::class)
class GroupBuyTest {
    @Test
    fun groupAndMembersAreShown() {
        AppHost.pointAppAtServer()
        AppHost.server.setDataDir(File("src/test/resources/data/find"))
        AppHost.server.clearRequests()
        val group = AppHost.open("/find/DetailsOfTheGroupActivity") { it.withString("goods_id", "88").withString("group_activity_id", "7") }
        assertEquals("7", AppHost.server.requests.last { it.path.endsWith("pay/get_group_info") }.param("group_activity_id"))
        assertTrue(AppHost.screen().toString(), AppHost.screen().any { it.contains("还差2人") })
        // 5 h 30 min left (buy_end_time less service_time) count down, and the group is asked for once
        val timer = group.findViewById<ViewGroup>(R.id.base_timer)
        val cells = (0 until timer.childCount).mapNotNull { timer.getChildAt(it).findViewById<TextView>(R.id.text1)?.text?.toString() }
        assertEquals(listOf("0天", "05"), cells.take(2))
        assertEquals(1, AppHost.server.requests.count { it.path.endsWith("pay/get_group_info") })

        group.findViewById<View>(R.id.rb_all_member).performClick()
        AppHost.idle()
        AppHost.startNext()
        assertTrue(AppHost.screen().toString(), AppHost.screen().any { it.contains("团长小王") })
    }
}
