package com.lorlezo.module_my

import com.lorlezo.module_my.activity.MyOrderDetailActivity
import com.lorlezo.module_my.activity.MyOrderFlowActivity
import com.lorlezo.module_my.activity.MyOrderNewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 71: orders by state, an order's detail (pay again, delete) and its history. */
@RunWith(RobolectricTestRunner::class)
class MyOrderTest {
    @Test
    fun ordersDetailDeleteAndHistory() {
        MyHost.start()
        assertTrue(MyHost.fromHome("我的订单") is MyOrderNewActivity)
        MyHost.see("待支付")
        MyHost.sent("pay/get_order_list")
        val lists = com.lorlezo.host.AppHost.server.requests.filter { it.path.endsWith("pay/get_order_list") }
        assertTrue(lists.toString(), lists.any { it.param("type") == "-1" })
        MyHost.see("执业药师全科班")

        MyHost.tap("执业药师全科班")
        assertTrue(MyHost.next() is MyOrderDetailActivity)
        assertEquals("9001", MyHost.sent("pay/get_order_detail").param("order_id"))
        MyHost.see("等待支付")
        MyHost.tap("去支付")
        assertEquals("9001", MyHost.sent("pay/get_order_active").param("order_id"))
        MyHost.tap("删除订单")
        MyHost.tap("删除")
        assertEquals("9001", MyHost.sent("pay/delete_order").param("order_id"))

        MyHost.tap("订单记录")
        assertTrue(MyHost.next() is MyOrderFlowActivity)
        assertEquals("9001", MyHost.sent("pay/get_order_history").param("orderid"))
        MyHost.see("订单已创建")
    }
}
