package com.lorlezo.module_my

import android.widget.EditText
import com.lorlezo.module_my.activity.ConvertCenterActivity
import com.lorlezo.module_my.activity.MechanismCodeActivity
import com.lorlezo.module_my.activity.MyCouponActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 72: the unused coupons, redeeming a code, and entering an institution code. */
@RunWith(RobolectricTestRunner::class)
class CouponCodeTest {
    @Test
    fun couponsRedeemAndInstitutionCode() {
        MyHost.start()
        MyHost.open(MyCouponActivity::class.java)
        val lists = com.lorlezo.host.AppHost.server.requests.filter { it.path.endsWith("pay/get_coupon_list") }
        assertTrue(lists.toString(), lists.any { it.param("type") == "0" })
        assertTrue(MyHost.shows("新人满减券"))

        val convert = MyHost.open(ConvertCenterActivity::class.java)
        assertTrue(MyHost.shows("激活码:OLD1"))
        convert.findViewById<EditText>(R.id.et_convert).setText(" CODE42 ")
        convert.findViewById<android.view.View>(R.id.rb_convert).performClick()
        com.lorlezo.host.AppHost.idle()
        assertEquals("CODE42", MyHost.sent("pay/commit_convert_code").param("code"))

        val code = MyHost.open(MechanismCodeActivity::class.java)
        MyHost.sent("user/mechanism/get_user_mechanism_code")
        assertTrue(MyHost.shows("每个账号限用一次"))
        code.findViewById<EditText>(R.id.et_mechanism_code).setText("JG2026")
        MyHost.tap("提交")
        assertEquals("JG2026", MyHost.sent("user/mechanism/check_mechanism_code").param("instit_code"))
    }
}
