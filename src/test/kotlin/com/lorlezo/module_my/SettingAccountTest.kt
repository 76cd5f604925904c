package com.lorlezo.module_my

import android.widget.EditText
import com.lorlezo.lib_model.LibModelTestKit
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.activity.AccountCancellationActivity
import com.lorlezo.module_my.activity.ModifyUserPwdNextActivity
import com.lorlezo.module_my.activity.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Job 77: a new password, cancelling the account with the SMS code, and logging out. */
@RunWith(RobolectricTestRunner::class)
class SettingAccountTest {
    @Test
    fun passwordCancellationAndLogout() {
        MyHost.start()
        // the user has agreed to the privacy terms: the start sets up the SDKs, the push SDK among them
        MyHost.setUpSdks()
        // 修改密码 as the profile opens it: the SMS code after the picture check, the code page, the new password
        val step1 = MyHost.route("/my/ModifyUserPwdActivity", "user_local_phone" to "13800000000")
        MyHost.tap("获取短信验证码")
        MyHost.sent("user/imgcode")
        ShadowDialog.getLatestDialog().findViewById<EditText>(com.lorlezo.lib_model.R.id.dialog_verify_input_code).setText("7xk2")
        assertEquals("7xk2", MyHost.sent("user/sendcode").param("imgcode"))
        val code = MyHost.next()
        code.findViewById<EditText>(com.lorlezo.lib_model.R.id.et_code_5).setText("246810")
        val pwd = MyHost.next()
        pwd.findViewById<EditText>(R.id.pwd_next_new).setText("secret88")
        pwd.findViewById<EditText>(R.id.pwd_next_again).setText("secret88")
        MyHost.tap("确定")
        val reset = MyHost.sent("user/set_user_pwd")
        assertTrue(pwd is ModifyUserPwdNextActivity)
        assertEquals("secret88", reset.param("password"))
        assertEquals("13800000000", reset.param("mob"))
        assertEquals("246810", reset.param("sms_code"))
        // every step closes on success, the first password screen too
        assertTrue(pwd.isFinishing && code.isFinishing)
        assertTrue(step1.isFinishing)

        // the push SDK's client id goes along with the cancellation
        val cancel = MyHost.route("/my/AccountCancellationActivity")
        assertTrue(cancel is AccountCancellationActivity)
        MyHost.tap("我已认真阅读账号注销须知")
        MyHost.tap("申请注销")
        MyHost.tap("确定注销")
        MyHost.tap("获取验证码")
        MyHost.sent("user/imgcode")
        ShadowDialog.getLatestDialog().findViewById<EditText>(com.lorlezo.lib_model.R.id.dialog_verify_input_code).setText("7xk2")
        MyHost.settle()
        assertEquals("7xk2", MyHost.sent("user/sendcode").param("imgcode"))
        cancel.findViewById<EditText>(R.id.et_code).setText("246810")
        MyHost.tap("确认注销")
        // the phone goes out encrypted
        val cancelled = MyHost.sent("tiku/cancel_account")
        assertEquals(SpMMKVUtil.getInstance().decodeString("G_T_CID"), cancelled.param("registration_id"))
        val mob = cancelled.param("mob")
        assertTrue(mob != null && mob.isNotEmpty() && mob != "13800000000")
        assertFalse(UserUtils.isOnlyLogin())

        MyHost.start()
        assertTrue(MyHost.fromHome("设置") is SettingActivity)
        MyHost.tap("退出登录")
        MyHost.tap("确定")
        MyHost.sent("user/login_out")
        assertFalse(UserUtils.isOnlyLogin())
    }

    @Test
    fun refusedNewPasswordShowsTheServersMessage() {
        MyHost.start()
        File(MyHost.data, "user/set_user_pwd.json").writeText(LibModelTestKit.refusal("验证码已失效"))
        val pwd = MyHost.route("/my/ModifyUserPwdNextActivity",
            "user_local_phone" to "13800000000", "MSG_CODE" to "246810", "form_type" to "1")
        pwd.findViewById<EditText>(R.id.pwd_next_new).setText("secret88")
        pwd.findViewById<EditText>(R.id.pwd_next_again).setText("secret88")
        MyHost.tap("确定")
        assertEquals("secret88", MyHost.sent("user/set_user_pwd").param("password"))
        assertEquals("验证码已失效", LibModelTestKit.lastToast())
        assertFalse(pwd.isFinishing)
    }

    @Test
    fun emailResetSendsThePasswordInTheBody() {
        MyHost.start()
        MyHost.answer("user/set_user_pwd_byemail", "{}")
        val pwd = MyHost.route("/my/ModifyUserPwdNextActivity",
            "user_local_emali" to "a@mail.example", "MSG_CODE" to "135790", "form_type" to "2")
        pwd.findViewById<EditText>(R.id.pwd_next_new).setText("secret88")
        pwd.findViewById<EditText>(R.id.pwd_next_again).setText("secret88")
        MyHost.tap("确定")
        val reset = MyHost.sent("user/set_user_pwd_byemail")
        assertEquals(null, reset.query)
        assertEquals("135790", reset.param("sms_code"))
        assertTrue(pwd.isFinishing)
    }
}
