package com.lorlezo.module_find

import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.LibModelTestKit
import com.lorlezo.module_fushi.clickText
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
        assertTrue(AppHost.screen().toString(), AppHost.screen().any { it.contains("药学精品班") })
        clickText("立即升级")
        assertEquals("88", AppHost.startNext().intent.getStringExtra("goods_id"))
    }

    @Test
    fun boughtOrdersShowTheirUpgrade() {
        AppHost.pointAppAtServer()
        AppHost.server.setDataDir(File("src/test/resources/data/find"))
        AppHost.server.clearRequests()
        LibModelTestKit.logIn()
        AppHost.open("/find/OrderUpgradeActivity")
        AppHost.sent("pay/goods_upgrade_orders")
        assertTrue(AppHost.screen().toString(), AppHost.screen().any { it.contains("立即去升级【药学全程班升级版】") })
    }
}
