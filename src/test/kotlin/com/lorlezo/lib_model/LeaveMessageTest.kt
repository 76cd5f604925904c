package com.lorlezo.lib_model

import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.activity.LeaveMessageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 13: the leave-a-message screen opens by its route (its first-commit form holds an empty page) and closes on back. */
@RunWith(RobolectricTestRunner::class)
class LeaveMessageTest {
    @Test
    fun leaveMessageScreenOpensAndCloses() {
        LibModelTestKit.start()
        val page = AppHost.open("/lib_model/LeaveMessageActivity")
        assertEquals(LeaveMessageActivity::class.java, page.javaClass)
        assertFalse(page.isFinishing)
        page.onBackPressed()
        assertTrue(page.isFinishing)
    }
}
