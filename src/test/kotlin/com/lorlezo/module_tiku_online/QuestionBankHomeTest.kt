package com.lorlezo.module_tiku_online

import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineTabInfo
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.module_my.MyHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 15: the home's question-bank tab loads the chosen bank's question tabs; the push client id goes out with the banks. */
@RunWith(RobolectricTestRunner::class)
class QuestionBankHomeTest {
    @Test
    fun homeLoadsTabsOfChosenBank() {
        OnlineHost.start()
        TiKuOnLineHelper.setUserTiKu(listOf(TiKuOnlineTabInfo("70", "1", "7", "西药执业药师", "西药", "", "", "1", listOf(), 0),
            TiKuOnlineTabInfo("80", "2", "8", "中药执业药师", "中药", "", "", "1", listOf(), 0)))
        // the user has agreed to the privacy terms: the start sets up the SDKs, the push SDK among them
        MyHost.setUpSdks()
        AppHost.open("/app/HomePageActivity")

        val tabs = AppHost.sent("tiku/get_home_tab_list")
        assertEquals("7", tabs.param("app_id"))
        assertEquals("1", tabs.param("app_type"))
        assertEquals(listOf("章节练习", "历年真题"), TiKuOnLineHelper.getQuestionTab("1")?.question_tab?.map { it.value })
        assertEquals(AppHost.screen().toString(), "7", TiKuOnLineHelper.getCurrentAppId())
        val push = AppHost.sent("tiku/save_registration_id")
        assertEquals("7,8", push.param("app_ids"))
        assertEquals(SpMMKVUtil.getInstance().decodeString("G_T_CID"), push.param("registration_id"))
    }
}
