package com.lorlezo.module_find

import android.view.View
import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.LibModelTestKit
import com.lorlezo.module_fushi.clickText
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 65: view a product and order it; the stand-in payment never answers paid, so the order waits. */
@RunWith(RobolectricTestRunner::class)
class ShopOrderTest {
    @Test
    fun orderIsPlacedAndLeftUnpaid() {
        AppHost.pointAppAtServer()
        AppHost.server.setDataDir(File("src/test/resources/data/find"))
        AppHost.server.clearRequests()
        LibModelTestKit.logIn()
        val detail = AppHost.open("/find/ShopDetailActivity") { it.withString("goods_id", "88").withString("is_shop", "0") }
        assertEquals("88", AppHost.server.requests.last { it.path.endsWith("pay/get_goods_detail") }.param("goods_id"))
        assertTrue(AppHost.screen().toString(), AppHost.screen().any { it.contains("药学全程班") })

        detail.findViewById<View>(R.id.rb_shop_buy).performClick()
        AppHost.idle()
        assertTrue(AppHost.screen().toString(), AppHost.screen().any { it.contains("标准版") })
        clickText("Buy now")
        assertEquals("501", AppHost.server.requests.last { it.path.endsWith("tiku/already_buy") }.param("property_id"))

        val confirm = AppHost.startNext()
        confirm.findViewById<View>(R.id.rb_confirm_submit).performClick()
        AppHost.idle()
        val order = AppHost.server.requests.last { it.path.endsWith("pay/add_order") }
        assertEquals("501", order.param("property_id"))
        assertEquals("199.00", order.param("order_amount"))

        AppHost.startNext()
        assertTrue(AppHost.screen().toString(), AppHost.screen().any { it.contains("#tv_money") })
    }
}
