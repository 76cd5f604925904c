package com.lorlezo.module_tiku_online

import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineTabInfo
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import debug.OnLineTiKuHomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 15: the question-bank home (the module's own launcher) loads the chosen bank's question tabs. */
@RunWith(RobolectricTestRunner::class)
class QuestionBankHomeTest {
    @Test
    fun homeLoadsTabsOfChosenBank() {
        OnlineHost.start()
        TiKuOnLineHelper.setUserTiKu(listOf(TiKuOnlineTabInfo("70", "1", "7", "西药执业药师", "西药", "", "", "1", listOf(), 0)))
        // the module's launcher has no route: Android starts it as it starts a launcher activity
        Robolectric.buildActivity(OnLineTiKuHomeActivity::class.java).setup()
        AppHost.idle()

        val tabs = AppHost.sent("tiku/get_home_tab_list")
        assertEquals("7", tabs.param("app_id"))
        assertEquals("1", tabs.param("app_type"))
        assertEquals(listOf("章节练习", "历年真题"), TiKuOnLineHelper.getQuestionTab("1")?.question_tab?.map { it.value })
        assertEquals(AppHost.screen().toString(), "7", TiKuOnLineHelper.getCurrentAppId())
    }
}
