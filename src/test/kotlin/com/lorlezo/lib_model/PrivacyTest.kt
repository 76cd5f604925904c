package com.lorlezo.lib_model

import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.LibModelTestKit.click
import com.lorlezo.lib_model.LibModelTestKit.dialog
import com.lorlezo.host.AppHost.sent
import com.lorlezo.lib_model.LibModelTestKit.type
import com.lorlezo.lib_model.activity.PrivacyAgreementActivity
import com.lorlezo.lib_model.activity.WebViewActivity
import com.lorlezo.lib_model.dialog.PrivacyProtocolDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 1: the privacy terms, on the first start (PrivacyProtocolDialog) and on the login form the start leads to. */
@RunWith(RobolectricTestRunner::class)
class PrivacyTest {
    @Test
    fun termsAreReadAndAgreedBeforeLogin() {
        LibModelTestKit.start()
        val form = AppHost.open("/lib_model/LoginActivity") { it.withString("from_type_", "welcome") }

        var agreed: Boolean? = null
        PrivacyProtocolDialog(form) { agreed = it }.show()
        dialog.findViewById<android.view.View>(R.id.tv_privacy_agree).performClick()
        assertEquals(true, agreed)

        form.type(R.id.et_login_phone, "13812345678")
        form.type(R.id.et_login_psd, "abc12345")
        form.click(R.id.tv_login)
        val terms = dialog
        assertTrue(AppHost.screen().any { it.contains("请您阅读并同意服务协议和隐私政策") })
        assertTrue(AppHost.server.requests.none { it.path.endsWith("user/login") })

        terms.findViewById<android.view.View>(R.id.tv_content_).performClick()
        val list = AppHost.startNext()
        assertEquals(PrivacyAgreementActivity::class.java, list.javaClass)
        val rows = list.findViewById<RecyclerView>(R.id.rv_privacy)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val page = AppHost.startNext()
        assertEquals(WebViewActivity::class.java, page.javaClass)
        assertEquals(Constants.userAgreementUrl, page.intent.getStringExtra("web_view_url"))

        terms.findViewById<android.view.View>(R.id.btn_know_).performClick()
        AppHost.idle()
        assertTrue(form.findViewById<CheckBox>(R.id.cb_login_agree).isChecked)
        assertEquals("abc12345", sent("user/login").param("password"))
    }
}
