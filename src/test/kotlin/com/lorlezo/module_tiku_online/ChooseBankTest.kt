package com.lorlezo.module_tiku_online

import com.lorlezo.host.AppHost
import com.lorlezo.module_tiku_online.activity.TiKuOnlineChooseInterestingActivity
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
        OnlineHost.open(TiKuOnlineChooseInterestingActivity::class.java)

        val classify = OnlineHost.sent("tiku/get_tiku_classify")
        assertEquals("not_show_one", classify.param("list_hidden"))
        assertTrue(AppHost.screen().toString(), OnlineHost.shows("执业药师"))
        assertTrue(AppHost.screen().toString(), OnlineHost.shows("西药执业药师"))
    }
}
