package com.lorlezo.module_find

import android.view.View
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

        group.findViewById<View>(R.id.rb_all_member).performClick()
        AppHost.idle()
        AppHost.startNext()
        assertTrue(AppHost.screen().toString(), AppHost.screen().any { it.contains("团长小王") })
    }
}
