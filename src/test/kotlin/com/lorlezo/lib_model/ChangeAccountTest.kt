package com.lorlezo.lib_model

import android.widget.EditText
import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.LibModelTestKit.click
import com.lorlezo.lib_model.LibModelTestKit.dialog
import com.lorlezo.host.AppHost.sent
import com.lorlezo.lib_model.LibModelTestKit.type
import com.lorlezo.lib_model.activity.LoginActivity
import com.lorlezo.lib_model.util.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 8: change the phone (then log in again) and change the e-mail. */
@RunWith(RobolectricTestRunner::class)
class ChangeAccountTest {
    @Test
    fun newPhoneIsSetWithItsSmsCode() {
        LibModelTestKit.start()
        LibModelTestKit.logIn()
        val page = AppHost.open("/lib_model/ChangePhoneActivity")
        page.type(R.id.et_psd_phone, "13912345678")
        page.click(R.id.tv_psd_get_msg_code)
        dialog.findViewById<EditText>(R.id.dialog_verify_input_code).setText("K7Q2")
        AppHost.idle()
        assertEquals("4", sent("user/sendcode").param("type"))

        page.type(R.id.et_psd_msg_verify_code, "246810")
        page.click(R.id.tv_psd_next)
        val change = sent("user/upusermobile")
        assertEquals("13912345678", change.param("mobile"))
        assertEquals("13800000000", change.param("oldmobile"))
        assertEquals("246810", change.param("sms_code"))
        sent("user/login_out")
        assertFalse(UserUtils.isOnlyLogin())
        assertEquals(LoginActivity::class.java, AppHost.startNext().javaClass)
    }

    @Test
    fun codeNotSentForThisPhoneIsRefused() {
        LibModelTestKit.start()
        LibModelTestKit.logIn()
        val page = AppHost.open("/lib_model/ChangePhoneActivity")
        page.type(R.id.et_psd_phone, "13912345678")
        page.click(R.id.tv_psd_get_msg_code)
        dialog.findViewById<EditText>(R.id.dialog_verify_input_code).setText("K7Q2")
        AppHost.idle()
        page.type(R.id.et_psd_msg_verify_code, "111111")
        page.click(R.id.tv_psd_next)
        assertEquals("手机号或验证码错误", LibModelTestKit.lastToast())
        assertTrue(AppHost.server.requests.none { it.path.endsWith("user/upusermobile") })
        assertTrue(UserUtils.isOnlyLogin())
    }

    @Test
    fun newEmailIsCheckedAndSaved() {
        LibModelTestKit.start()
        LibModelTestKit.logIn(""","email":"old@example.com"""")
        val page = AppHost.open("/lib_model/ChangeEmailActivity")
        assertTrue(AppHost.screen().any { it.contains("修改邮箱") })
        page.type(R.id.et_psd_email, "new@example.com")
        page.click(R.id.tv_psd_next)

        assertEquals("new@example.com", sent("user/checkuseremail").param("email"))
        assertEquals("new@example.com", sent("user/setuserinfo").param("email"))
        assertTrue(page.isFinishing)
    }
}
