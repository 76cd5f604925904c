package com.lorlezo.lib_model

import android.content.pm.PackageInfo
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.LibModelTestKit.click
import com.lorlezo.lib_model.LibModelTestKit.row
import com.lorlezo.host.AppHost.sent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 11: share a screenshot or an agent poster; the share SDK's stand-in answers cancelled. */
@RunWith(RobolectricTestRunner::class)
class ShareTest {
    @Test
    fun screenshotShareToQqIsCancelled() {
        LibModelTestKit.start()
        val page = AppHost.open("/module_model/ScreenShotShareActivity") { it.withString("share_url", "https://img.example/shot.png") }
        val rows = page.findViewById<RecyclerView>(R.id.rv_share)
        rows.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        AppHost.idle()
        assertEquals("抱歉，您未安装客户端无法进行分享", LibModelTestKit.lastToast())

        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mobileqq" })
        Thread.sleep(700)
        rows.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        AppHost.idle()
        assertEquals("分享取消", LibModelTestKit.lastToast())
    }

    @Test
    fun agentPosterCarriesTheChosenCoupon() {
        LibModelTestKit.start()
        LibModelTestKit.logIn()
        val goods = Gson().toJson(mapOf("goods_id" to "88", "goods_name" to "药学题库", "price_discount_range" to "99.00", "label_set" to listOf("含解析")))
        val page = AppHost.open("/module_model/AgentShareActivity") { it.withString("goodInfo", goods) }
        assertEquals("88", sent("pay/get_share_goods_coupon").param("goods_id"))
        assertTrue(AppHost.screen().any { it.contains("药学题库") })

        page.findViewById<RecyclerView>(R.id.rv_coupon).row(0).performClick()
        assertTrue(AppHost.screen().any { it.contains("送你一张10元优惠券，满100可用") })
        page.click(R.id.ll_wx_friend)
        assertEquals("分享取消", LibModelTestKit.lastToast())
    }
}
