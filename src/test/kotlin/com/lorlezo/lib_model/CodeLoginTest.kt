package com.lorlezo.lib_model

import com.lorlezo.host.AppHost
import com.lorlezo.host.AppHost.sent
import com.lorlezo.lib_model.LibModelTestKit.type
import com.lorlezo.lib_model.util.MobileUtils
import com.lorlezo.lib_model.util.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 4: log in with the SMS code typed on the code page. */
@RunWith(RobolectricTestRunner::class)
class CodeLoginTest {
    @Test
    fun typedCodeLogsIn() {
        LibModelTestKit.start()
        val page = AppHost.open("/lib_model/LoginByMsgCodeActivity") {
            it.withString("user_local_phone", "13812345678").withString("form_type", "1")
        }
        assertTrue(AppHost.screen().any { it.contains("138****5678") })

        page.type(R.id.et_code_5, "5731")
        AppHost.idle()
        val login = sent("user/login")
        assertEquals("5731", login.param("sms_code"))
        assertEquals("2", login.param("type"))
        assertEquals(MobileUtils.getMobileDesc("13812345678"), login.param("mob"))
        assertTrue(UserUtils.isOnlyLogin())
    }

    @Test
    fun wrongCodeIsShownAsWrong() {
        LibModelTestKit.start()
        LibModelTestKit.serve("user/login.json" to LibModelTestKit.refusal("验证码错误"))
        val page = AppHost.open("/lib_model/LoginByMsgCodeActivity") {
            it.withString("user_local_phone", "13812345678").withString("form_type", "1")
        }
        assertTrue(AppHost.screen().none { it.startsWith("#tv_wrong_des") })
        page.type(R.id.et_code_5, "0000")
        AppHost.idle()
        assertEquals("0000", sent("user/login").param("sms_code"))
        assertTrue(AppHost.screen().any { it.startsWith("#tv_wrong_des") })
        assertEquals("", page.findViewById<android.widget.TextView>(R.id.et_code_5).text.toString())
        assertFalse(UserUtils.isOnlyLogin())
    }
}
