package com.lorlezo.module_find

import com.lorlezo.host.AppHost
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 67: the products a bought one can be upgraded to. */
@RunWith(RobolectricTestRunner::class)
class CommodityUpgradeTest {
    @Test
    fun upgradeChoicesAreListed() {
        AppHost.pointAppAtServer()
        AppHost.server.setDataDir(File("src/test/resources/data/find"))
        AppHost.server.clearRequests()
        AppHost.open("/find/CommodityUpgradeActivity") { it.withString("goods_level_type", "2") }

        assertEquals("2", AppHost.server.requests.last { it.path.endsWith("pay/get_goods_level_list") }.param("goods_type"))
        assertTrue(AppHost.screen().toString(), AppHost.screen().any { it.contains("药学全程班升级版") })
    }
}
