package com.lorlezo.module_find

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.LibModelTestKit
import com.lorlezo.module_fushi.clickText
import com.zhy.view.flowlayout.TagView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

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
        touch("精品班")
        assertTrue(AppHost.screen().toString(), AppHost.screen().any { it.contains("¥299") })
        clickText("Buy now")
        assertEquals("502", AppHost.server.requests.last { it.path.endsWith("tiku/already_buy") }.param("property_id"))

        val confirm = AppHost.startNext()
        confirm.findViewById<View>(R.id.rb_confirm_submit).performClick()
        AppHost.idle()
        val order = AppHost.server.requests.last { it.path.endsWith("pay/add_order") }
        assertEquals("502", order.param("property_id"))
        assertEquals("299.00", order.param("order_amount"))

        AppHost.startNext()
        assertTrue(AppHost.screen().toString(), AppHost.screen().any { it.contains("#tv_money") })
    }

    /** A finger's tap on the shown option [text], as the tag around it in the sheet receives it. */
    private fun touch(text: String) {
        val roots: List<View> = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews")
        fun find(v: View): View? = if (v is TextView && v.isShown && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val view = roots.reversed().firstNotNullOfOrNull { find(it) } ?: error("no \"$text\" on screen")
        var tag = view
        while (tag !is TagView) tag = tag.parent as View
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val from = IntArray(2).also { tag.getLocationInWindow(it) }
        val x = at[0] - from[0] + view.width / 2f
        val y = at[1] - from[1] + view.height / 2f
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) tag.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        AppHost.idle()
    }
}
