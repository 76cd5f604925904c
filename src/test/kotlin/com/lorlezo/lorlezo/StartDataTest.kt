package com.lorlezo.lorlezo

import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.host.AppHost
import com.lorlezo.module_my.MyHost
import com.lorlezo.lib_model.LibModelTestKit.click
import com.lorlezo.lib_model.LibModelTestKit.row
import com.lorlezo.lib_model.LibModelTestKit.type
import com.lorlezo.lib_model.bean.app.AppStartDataBean
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lorlezo.presenter.SplashPresenter
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StartDataTest {
    @Test
    fun startDataIsFetchedFromTheServerAndCached() {
        AppHost.pointAppAtServer()
        AppHost.server.clearRequests()
        SplashPresenter().refresh()
        AppHost.idle()
        assertTrue(AppHost.server.requests.any { it.path.endsWith("/home/index/startNew") })
        assertNotNull(MMKV.defaultMMKV().decodeString("app_start_data"))
    }

    /** The README's start data: the sample user logs in, chooses the sample bank and sees its chapters at home. */
    @Test
    fun sampleUserChoosesTheSampleBankAndSeesItsChapters() {
        AppHost.pointAppAtServer()
        AppHost.server.setDataDir(File("sample-data"))
        MyHost.setUpSdks() // as the start does once the privacy terms are agreed
        UserUtils.saveUserInfo(null)
        TiKuOnLineHelper.setUserTiKu(null)
        val login = AppHost.open("/lib_model/LoginActivity") { it.withString("from_type_", "welcome") }
        login.type(R.id.et_login_phone, "13800000000")
        login.type(R.id.et_login_psd, "sample-pass")
        login.findViewById<CheckBox>(R.id.cb_login_agree).isChecked = true
        login.click(R.id.tv_login)

        val choose = AppHost.startNext()
        assertTrue(AppHost.screen().toString(), AppHost.shows("Sample Pharmacist Bank"))
        choose.findViewById<RecyclerView>(R.id.rv_tiku_choose).row(1).performClick()
        choose.click(R.id.xll_sure)
        AppHost.startNext()
        for (text in listOf("Chapter Practice", "Chapter 1 Pharmacology", "Chapter 3 Pharmaceutics"))
            assertTrue(AppHost.screen().toString(), AppHost.shows(text))
    }
}
