package com.lorlezo.module_tiku_online

import com.lorlezo.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 14: choosing an exam lists the exam groups and their question banks from tiku/get_tiku_classify. */
@RunWith(RobolectricTestRunner::class)
class ChooseBankTest {
    @Test
    fun chooseScreenListsExamsAndBanks() {
        OnlineHost.start()
        // as the login screens open it after a first login
        AppHost.open("/online/TiKuOnlineChooseInterestingActivity") { it.withString("from_type_", "") }

        val classify = AppHost.sent("tiku/get_tiku_classify")
        assertEquals("not_show_one", classify.param("list_hidden"))
        assertTrue(AppHost.screen().toString(), AppHost.shows("执业药师"))
        assertTrue(AppHost.screen().toString(), AppHost.shows("西药执业药师"))
    }

    @Test
    fun groupWithoutBanksCounted() {
        PartBHost.start()
        PartBHost.answer("tiku/get_tiku_classify", """{"list":[{"id":"1","title":"执业药师","list":[
            {"id":"7","title":"西药执业药师","short_title":"西药","app_id":"7","app_type":"1","list":[]},
            {"id":"9","title":"药学专业","app_id":"","app_type":"","list":null}]}],"oneself_list":[]}""")
        AppHost.open("/online/TiKuOnlineChooseInterestingActivity") { it.withString("from_type_", "") }
        PartBHost.settle()
        PartBHost.see("药学专业")
        PartBHost.see("共0科")
    }
}
