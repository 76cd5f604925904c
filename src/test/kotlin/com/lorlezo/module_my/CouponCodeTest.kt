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
        assertTrue(MyHost.fromHome("优惠券") is MyCouponActivity)
        val lists = com.lorlezo.host.AppHost.server.requests.filter { it.path.endsWith("pay/get_coupon_list") }
        assertTrue(lists.toString(), lists.any { it.param("type") == "0" })
        MyHost.see("新人满减券")

        val convert = MyHost.fromHome("兑换中心")
        assertTrue(convert is ConvertCenterActivity)
        MyHost.see("激活码:OLD1")
        convert.findViewById<EditText>(R.id.et_convert).setText(" CODE42 ")
        MyHost.tap("立即激活")
        assertEquals("CODE42", MyHost.sent("pay/commit_convert_code").param("code"))

        val code = MyHost.fromHome("机构码")
        assertTrue(code is MechanismCodeActivity)
        MyHost.sent("user/mechanism/get_user_mechanism_code")
        MyHost.see("每个账号限用一次")
        code.findViewById<EditText>(R.id.et_mechanism_code).setText("JG2026")
        MyHost.tap("提交")
        assertEquals("JG2026", MyHost.sent("user/mechanism/check_mechanism_code").param("instit_code"))
    }
}
